/*
 * Base for serialized blobs holding header, payload, checksum and signature bytes plus metadata
 * and an extension object, all set through protected setters by subclasses. Byte arrays are copied
 * on the way in and on clone, but getters return the stored arrays themselves. setVersion and
 * applyOptions do nothing here.
 */
package unnamed;

abstract public class SerializedBlobBase implements Cloneable{
    private BlobMetadata metadata;

    private byte[] payloadBytes;

    private byte[] checksumBytes;

    private byte[] signatureBytes;

    private BlobExtension extension;

    private byte[] headerBytes;


    protected SerializedBlobBase() {
    }

    protected void applyOptions(final BlobOptions options) {}

    protected void setPayloadBytes(final byte[] payload) {
        // Copied so later changes to the caller's array do not reach this object; null stays null.
        this.payloadBytes = ((payload == null) ? null : payload.clone());
    }

    protected void setMetadata(final BlobMetadata metadata) {
        // Metadata and extension are stored by reference, not copied.
        this.metadata = metadata;
    }

    protected void setVersion(int version) {
    }

    protected void setHeaderBytes(final byte[] headerBytes) {
        this.headerBytes = ((headerBytes == null) ? null : headerBytes.clone());
    }

    protected void setExtension(final BlobExtension extension) {
        this.extension = extension;
    }

    /**
     * Returns the stored array, not a copy, so changes by the caller alter this object.
     */
    public byte[] getChecksumBytes() {
        return this.checksumBytes;
    }

    protected void setChecksumBytes(final byte[] payloadChecksum) {
        this.checksumBytes = ((payloadChecksum == null) ? null : payloadChecksum.clone());
    }

    protected void setSignatureBytes(final byte[] signatureBytes) {
        this.signatureBytes = ((signatureBytes == null) ? null : signatureBytes.clone());
    }

    public byte[] getPayloadBytes() {
        return this.payloadBytes;
    }

    public byte[] getSignatureBytes() {
        return this.signatureBytes;
    }

    public BlobMetadata getMetadata() {
        return this.metadata;
    }


    public byte[] getHeaderBytes() {
        return this.headerBytes;
    }

    public BlobExtension getExtension() {
        return this.extension;
    }

    @Override
    public SerializedBlobBase clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; the four arrays are replaced by copies below, while
        // metadata and extension stay shared with the original.
        final SerializedBlobBase clone = (SerializedBlobBase)super.clone();
        byte[] array;
        if (this.headerBytes == null) {
            array = null;
        } else {
            array = this.headerBytes.clone();
        }
        clone.headerBytes = array;
        byte[] array2;
        if (this.payloadBytes == null) {
            array2 = null;
        } else {
            array2 = this.payloadBytes.clone();
        }
        clone.payloadBytes = array2;
        byte[] array3;
        if (this.checksumBytes == null) {
            array3 = null;
        } else {
            array3 = this.checksumBytes.clone();
        }
        clone.checksumBytes = array3;
        byte[] array4;
        if (this.signatureBytes == null) {
            array4 = null;
        } else {
            array4 = this.signatureBytes.clone();
        }
        clone.signatureBytes = array4;
        return clone;
    }

}
