// Stand-in for DAoT's shift lightning client tracker: the ids it marked.
package daot;

import java.util.*;

public final class ShiftLightningClientTracker {

	public static final Set<Integer> MARKED = new HashSet<>();

	public static void mark(int entityId) { MARKED.add(entityId); }
}
