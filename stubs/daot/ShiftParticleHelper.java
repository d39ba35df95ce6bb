// Stand-in for DAoT's shift particle helpers, counting the effects spawned.
package daot;

/**
 * Every method only adds one to the shared spawned counter.
 */
public final class ShiftParticleHelper {

	public static int spawned;

	public static void shift() { spawned++; }

	public static void shiftScaled() { spawned++; }

	public static void preshift() { spawned++; }

	public static void preshiftBound() { spawned++; }

	public static void shiftBound() { spawned++; }

	public static void smokeBound() { spawned++; }

	public static void smokeBoundScaled() { spawned++; }

	public static void smokeBoundScaledOffset() { spawned++; }

	public static void bloodSimple() { spawned++; }

	public static void bloodScaled() { spawned++; }
}
