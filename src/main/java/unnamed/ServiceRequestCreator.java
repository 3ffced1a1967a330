/*
 * Builds a ServiceRequest from a Parcel and writes one back, using a safe-parcel layout of
 * numbered fields inside an object header. createFromParcel starts every field at a default, reads
 * fields in any order by id until the recorded end, skips unknown ids, then checks the end
 * position. write emits fields 1 to 8 and 10 to 15 with the same ids, so the two methods must
 * change together.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ServiceRequestCreator implements Parcelable.Creator {
   /**
    * {@inheritDoc}
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Reads the object header and returns the parcel position at which this object's data ends.
      int end = ParcelReader.readObjectHeader(parcel);
      // Fields missing from the parcel keep these defaults: default scopes and features, an empty
      // Bundle, nulls, zeros and false.
      Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
      Bundle extras = new Bundle();
      NamedVersion[] features = ServiceRequest.DEFAULT_FEATURES;
      IBinder binder = null;
      String packageName = null;
      // extraFeatures starts as the same DEFAULT_FEATURES array as features.
      NamedVersion[] extraFeatures = features;
      Account account = null;
      int interfaceVersion = 0;
      int apiVersion = 0;
      int callingVersion = 0;
      boolean allowAnonymous = false;
      int authFlags = 0;
      boolean allowSignIn = false;
      String serverClientId = null;

      // Each loop reads one field header, which carries the field id and its size for the read or
      // skip below.
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         switch (ParcelReader.getFieldId(header)) {
            case 1:
               interfaceVersion = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               apiVersion = ParcelReader.readInt(parcel, header);
               break;
            case 3:
               callingVersion = ParcelReader.readInt(parcel, header);
               break;
            case 4:
               packageName = ParcelReader.readString(parcel, header);
               break;
            case 5:
               binder = ParcelReader.readIBinder(parcel, header);
               break;
            case 6:
               scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
               break;
            case 7:
               extras = ParcelReader.readBundle(parcel, header);
               break;
            case 8:
               account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
               break;
            // Id 9 has no case here and is skipped like any other unknown id.
            case 10:
               features = ParcelReader.readTypedArray(parcel, header, NamedVersion.CREATOR);
               break;
            case 11:
               extraFeatures = ParcelReader.readTypedArray(parcel, header, NamedVersion.CREATOR);
               break;
            case 12:
               allowAnonymous = ParcelReader.readBoolean(parcel, header);
               break;
            case 13:
               authFlags = ParcelReader.readInt(parcel, header);
               break;
            case 14:
               allowSignIn = ParcelReader.readBoolean(parcel, header);
               break;
            case 15:
               serverClientId = ParcelReader.readString(parcel, header);
               break;
            default:
               // Skips the field body using the size in its header, so data from newer writers
               // does not break reading.
               ParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the recorded end, so a size mismatch is caught
      // here.
      ParcelReader.verifyObjectEnd(parcel, end);
      return new ServiceRequest(interfaceVersion, apiVersion, callingVersion, packageName, binder, scopes, extras, account, features, extraFeatures, allowAnonymous, authFlags, allowSignIn, serverClientId);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns an empty typed array of the requested size for Parcelable array support.
      return new ServiceRequest[size];
   }

   /**
    * Field ids here must match the cases in createFromParcel; a changed id would load the value
    * into the wrong field or skip it.
    */
   static void write(ServiceRequest request, Parcel parcel, int flags) {
      // Reserves a header and returns its start, which finishObjectHeader uses to record the final
      // length.
      int start = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, request.interfaceVersion);
      ParcelWriter.writeInt(parcel, 2, request.apiVersion);
      ParcelWriter.writeInt(parcel, 3, request.callingVersion);
      ParcelWriter.writeString(parcel, 4, request.packageName, false);
      ParcelWriter.writeIBinder(parcel, 5, request.binder, false);
      ParcelWriter.writeTypedArray(parcel, 6, request.scopes, flags, false);
      ParcelWriter.writeBundle(parcel, 7, request.extras, false);
      ParcelWriter.writeParcelable(parcel, 8, request.account, flags, false);
      ParcelWriter.writeTypedArray(parcel, 10, request.features, flags, false);
      ParcelWriter.writeTypedArray(parcel, 11, request.extraFeatures, flags, false);
      ParcelWriter.writeBoolean(parcel, 12, request.allowAnonymous);
      ParcelWriter.writeInt(parcel, 13, request.authFlags);
      ParcelWriter.writeBoolean(parcel, 14, request.allowSignIn);
      // The server client id goes through its getter, not the field, unlike the other values.
      ParcelWriter.writeString(parcel, 15, request.getServerClientId(), false);
      // Writes the total size into the header reserved at start, giving the end position
      // createFromParcel reads back.
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
