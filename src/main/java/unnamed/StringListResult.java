/*
 * Parcelable result carrying a string list and one string, written as fields 1 and 2 inside a
 * header-framed block and read back through StringListResultCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class StringListResult
    extends ParcelableBase
    implements StatusHolder
{

    public StringListResult(List<String> items, String s)
    {
        listItems = items;
        status = s;
    }

    @Override
    public final Status getStatus()
    {
        // Only whether the string is null picks the returned Status; its text is never examined.
        if (status != null)
        {
            return Status.t;
        } else
        {
            return Status.v;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The value that beginHeader returns must be passed to finishHeader after both fields are
        // written.
        int j = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeStringList(parcel, 1, listItems, false);
        ParcelWriter.writeString(parcel, 2, status, false);
        ParcelWriter.finishHeader(parcel, j);
    }

    private final List<String> listItems;
    private final String status;

    public static final Parcelable.Creator<StringListResult> CREATOR = new StringListResultCreator();
}
