/*
 * Immutable parcelable carrying a response's status, a photo string, a description, arrays of
 * photos, videos and links, and tags. writeToParcel writes each value under its own numeric field
 * id between a header and its closing step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR = new ParcelableResponseCreator();

    private final String description;

    private final String[] tags;

    private final StatusParcel status;

    private final VideoParcel[] videos;

    private final PhotoParcel[] photos;

    private final String photo;

    private final TokenListParcel[] links;

    public ParcelableResponse(StatusParcel status, String photo, String description, PhotoParcel[] photos, VideoParcel[] videos, String[] tags, TokenListParcel[] links) {
        this.status = status;
        this.photo = photo;
        this.description = description;
        this.photos = photos;
        this.videos = videos;
        this.tags = tags;
        this.links = links;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the position that finishHeader needs to close the object, so every
        // field write must come between them. A reader must use the same ids: status 1, photo 2,
        // description 3, photos 4, videos 5, tags 6, links 7.
        int a = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.status, i, false);
        ParcelWriter.writeString(parcel, 2, this.photo, false);
        ParcelWriter.writeString(parcel, 3, this.description, false);
        ParcelWriter.writeTypedArray(parcel, 4, this.photos, i, false);
        ParcelWriter.writeTypedArray(parcel, 5, this.videos, i, false);
        ParcelWriter.writeStringArray(parcel, 6, this.tags, false);
        ParcelWriter.writeTypedArray(parcel, 7, this.links, i, false);
        ParcelWriter.finishHeader(parcel, a);
    }
}
