/*
 * Builds the list of camera checks, adding the primary checker and then the secondary one, each
 * only when it reports itself available, so the list may be empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CheckListFactory {

    static List<CameraChecker> createChecks() {

        List<CameraChecker> cameraChecks = new ArrayList<>();

        if (PrimaryCameraChecker.isAvailable()) {
            cameraChecks.add(new PrimaryCameraChecker());
        }

        if (SecondaryCameraChecker.isAvailable()) {
            cameraChecks.add(new SecondaryCameraChecker());
        }

        return cameraChecks;
    }
}
