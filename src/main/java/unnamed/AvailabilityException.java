/*
 * Exception holding each queried client key's payload result; its message lists every key's API
 * name with its result and opens with "None" when no result succeeded and "Some" otherwise.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvailabilityException extends Exception {
    private final CompactMap<ClientKey<?>, PayloadInfo> availabilityMap;

    public AvailabilityException(CompactMap<ClientKey<?>, PayloadInfo> availabilityMap) {
        this.availabilityMap = availabilityMap;
    }

    @Override
    public String getMessage() {
        List<String> entries = new ArrayList<>();
        // Stays true only while every result reports isSuccess false, so an empty map also yields
        // the "None" wording.
        boolean allUnavailable = true;
        Iterator iterator = this.availabilityMap.keySet().iterator();
        while (iterator.hasNext()) {
            ClientKey<?> key = (ClientKey<?>) iterator.next();
            PayloadInfo result = (PayloadInfo) com.google.android.gms.common.internal.a.j((PayloadInfo) this.availabilityMap.get(key));
            allUnavailable &= !result.isSuccess();
            String apiName = key.getApiName();
            String resultText = String.valueOf(result);
            // Capacity covers the name, the two-character ": " separator and the result text; e.g.
            // API name "Maps" with result text "X" gives "Maps: X".
            StringBuilder entry = new StringBuilder(2 + (String.valueOf(apiName).length()) + (resultText.length()));
            entry.append(apiName).append(": ").append(resultText);
            entries.add(entry.toString());
        }
        StringBuilder message = new StringBuilder();
        if (allUnavailable) {
            message.append("None of the queried APIs are available. ");
        } else {
            message.append("Some of the queried APIs are unavailable. ");
        }
        message.append(TextUtils.join("; ", entries));
        return message.toString();
    }
}
