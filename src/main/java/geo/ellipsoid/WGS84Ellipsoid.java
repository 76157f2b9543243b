/*
 * The single shared WGS84 ellipsoid: the private constructor passes the WGS84 axes in metres, and
 * getInstance creates the instance on its first call.
 */
package geo.ellipsoid;

public class WGS84Ellipsoid extends Ellipsoid {
	private static WGS84Ellipsoid m_ellipsoid = null;
	
	private WGS84Ellipsoid(){
		super(6378137.0, 6356752.3142);
	}
	
	public static WGS84Ellipsoid getInstance(){
		if (m_ellipsoid == null) {
			m_ellipsoid = new WGS84Ellipsoid();
		}
		return m_ellipsoid;
	}
}
