/*
 * WGS84 datum on the shared WGS84 ellipsoid, with dx through rz at 0.0 and ds at 1.0. getInstance
 * creates one shared instance on its first call.
 */
package geo.datum;

import geo.ellipsoid.WGS84Ellipsoid;

public class WGS84Datum extends Datum {
	private static WGS84Datum m_datum=null;
	
	public WGS84Datum(){
		name = "World Geodetic System 1984 (WGS84)";
	    ellipsoid = WGS84Ellipsoid.getInstance();
		dx = 0.0;
		dy = 0.0;
		dz = 0.0;
		ds = 1.0;
		rx = 0.0;
		ry = 0.0;
		rz = 0.0;
	}
	
	public static WGS84Datum getInstance() {
		if (m_datum == null) {
			m_datum = new WGS84Datum();
		}
		return m_datum;
	}
}
