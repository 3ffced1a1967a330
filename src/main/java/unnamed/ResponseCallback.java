/*
 * A callback that receives either a cq3 response or an IOException for an es call.
 */
package unnamed;

import java.io.IOException;

public interface ResponseCallback {
    void onResponse(es call, cq3 response);
    void onFailure(es call, IOException e);
}
