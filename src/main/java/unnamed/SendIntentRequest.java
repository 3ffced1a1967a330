package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries an IntentSender, an optional intent and a flag mask with its values across a Parcel.
 */
@SuppressLint("BanParcelableUsage")
public final class SendIntentRequest implements Parcelable {
    /** The {@link IntentSender} to launch. */
    private final IntentSender intentSender;

    /** The intent passed along with {@link #intentSender}; may be null. */
    private final Intent intent;

    /** A bitmask represents which flags to apply to the originalIntent. */
    private final int flagsMask;

    /** The values of the flags to apply to the original intent. */
    private final int flagsValues;

    /* package */ SendIntentRequest(
            IntentSender intentSender, Intent intent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.intent = intent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getFlagsMask() {
        return flagsMask;
    }

    public int getFlagsValues() {
        return flagsValues;
    }

    public IntentSender getIntentSender() {
        return intentSender;
    }

    /**
     * Fields not set keep their defaults: no intent, and zero for both flag mask and values.
     */
    public static final class Builder {
        private IntentSender intentSender;
        private Intent intent;
        private int flagsValues;
        private int flagsMask;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        /** Create the SendIntentRequest. */
        public SendIntentRequest build() {
            return new SendIntentRequest(intentSender, intent, flagsMask, flagsValues);
        }

        /** Set the intent passed along with the intentSender. */
        public Builder setIntent(Intent value) {
            intent = value;
            return this;
        }

        /** Set the flag values and the mask of the flags they apply to. */
        public Builder setFlags(int values, int mask) {
            // setFlags takes values before mask, the reverse of the constructor's mask-then-values
            // order. Both are int, so mixing them up swaps them silently.
            flagsValues = values;
            flagsMask = mask;
            return this;
        }
    }

    /** Write the SendIntentRequest into parcel. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match SendIntentRequest(Parcel): sender, intent, mask, values. Swapping
        // the two ints would exchange mask and values without any error.
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(intent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    /** Read the SendIntentRequest from parcel. */
    /* package */ SendIntentRequest(Parcel source) {
        // Each read passes the class loader of the expected type so that object can be recreated.
        intentSender = source.readParcelable(IntentSender.class.getClassLoader());
        intent = source.readParcelable(Intent.class.getClassLoader());
        flagsMask = source.readInt();
        flagsValues = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendIntentRequest> CREATOR =
            new Creator<SendIntentRequest>() {
                @Override
                public SendIntentRequest createFromParcel(Parcel source) {
                    return new SendIntentRequest(source);
                }

                @Override
                public SendIntentRequest[] newArray(int size) {
                    return new SendIntentRequest[size];
                }
            };
}
