/*
 * Reference ellipsoid given by a semi-major axis a and a semi-minor axis b. The constructor
 * derives flattening and eccentricity squared once from them, so later reads are simple field
 * returns. Getters expose the axes and eccentricity squared; flattening has no getter here.
 */
package geo.ellipsoid;

public abstract class Ellipsoid {
	protected double semiMajorAxis;
	protected double semiMinorAxis;
	protected double flattening;
	protected double eccentricitySquared;
	
	public Ellipsoid(double semiMajor, double semiMinor){
		semiMajorAxis = semiMajor;
		semiMinorAxis = semiMinor;
		
		// Calculations of parameters
		double aa = semiMajorAxis * semiMajorAxis;
		double bb = semiMinorAxis * semiMinorAxis;
		
		// For example, a = 6378137 and b = 6356752.3142 give f ≈ 0.0033528 and e² ≈ 0.0066944.
		// When a equals b, both values are 0; a must be nonzero.
		flattening=(semiMajorAxis-semiMinorAxis)/semiMajorAxis;
		
		// Eccentricity squared = (a*a-b*b)/(a*a)
		eccentricitySquared = (aa-bb)/aa;
	}
	
	@Override
    public String toString() {
		return new StringBuffer("[semi-major axis = ")
				.append(getSemiMajorAxis())
				.append(", semi-minor axis = ")
				.append(getSemiMinorAxis())
				.append("]")
				.toString();
    }
    
	public double getEccentricitySquared() {
		return eccentricitySquared;
	}
	
	public double getSemiMajorAxis(){
		return semiMajorAxis;
	}
	
	public double getSemiMinorAxis(){
		return semiMinorAxis;
	}

}
