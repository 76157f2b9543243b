/*
 * Abstract geodetic datum made of a name, a reference ellipsoid and seven numeric parameters, dx,
 * dy, dz, ds, rx, ry and rz. Subclasses such as WGS84Datum fill these in their constructors.
 */
package geo.datum;

import geo.ellipsoid.Ellipsoid;

public abstract class Datum {
	protected String name;
	
	protected Ellipsoid ellipsoid;
	protected double dx;
	protected double dy;
	protected double dz;
	protected double ds;
	protected double rx;
	protected double ry;
	protected double rz;
	
	public Datum() {
		
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		// A null name prints as "null" through String.valueOf, but the ellipsoid's toString is
		// called directly, so ellipsoid must be set before this runs.
		return new StringBuffer(String.valueOf(getName()))
				.append(" ")
				.append(ellipsoid.toString())
				.append(" dx=")
				.append(dx)
     			.append(" dy=")
    			.append(dy)
    			.append(" dz=")
    			.append(dz)
    			.append(" ds=")
    			.append(ds)
    			.append(" rx=")
    			.append(rx)
    			.append(" ry=")
    			.append(ry)
    			.append(" rz=")
    			.append(rz)
    			.toString();
	}
}
