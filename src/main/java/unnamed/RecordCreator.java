/*
 * Rebuilds a RecordEntry from a parcel. It reads the header to learn where the object ends, then
 * reads tagged fields up to that position: five strings under ids 1 to 5 and two RecordDetail
 * values under ids 6 and 7. Fields may arrive in any order, unknown ids are skipped and absent
 * ones stay null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        String fourthValue = null;
        String fifthValue = null;
        RecordDetail firstDetail = null;
        RecordDetail secondDetail = null;
        // The loop is bounded by the end offset from the header, so reading stops at this object
        // even if the parcel holds more data.
        while(parcel.dataPosition() < end) 
        {
            int header;
            switch(ParcelReader.getFieldId(header = ParcelReader.readFieldHeader(parcel)))
            {
            default:
                // Unknown ids are passed over by their header, so parcels with extra fields still
                // read.
                ParcelReader.skipUnknownField(parcel, header);
                break;
            case 1:
                firstValue = ParcelReader.readString(parcel, header);
                break;
            case 2:
                secondValue = ParcelReader.readString(parcel, header);
                break;
            case 3:
                thirdValue = ParcelReader.readString(parcel, header);
                break;
            case 4:
                fourthValue = ParcelReader.readString(parcel, header);
                break;
            case 5:
                fifthValue = ParcelReader.readString(parcel, header);
                break;
            case 6:
                firstDetail = ParcelReader.readParcelable(parcel, header, RecordDetail.CREATOR);
                break;
            case 7:
                secondDetail = ParcelReader.readParcelable(parcel, header, RecordDetail.CREATOR);
                break;
            }
        }
        ParcelReader.finishReadHeader(parcel, end);
        return (new RecordEntry(firstValue, secondValue, thirdValue, fourthValue, fifthValue, firstDetail, secondDetail));
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Typed as RecordEntry so the array matches what createFromParcel returns.
        return (new RecordEntry[i]);
    }
}
