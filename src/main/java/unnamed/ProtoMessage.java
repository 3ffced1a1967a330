/*
 * Immutable message with four tagged fields (kind, items, metadata and label) that is created
 * through Builder and turned into bytes by Serializer.serialize. The builder starts with kind and
 * metadata null, an empty item list and an empty label. build wraps the builder's own list in
 * Collections.unmodifiableList, which is a read-only view rather than a copy, so items added to
 * the same builder later also appear in messages already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessage {
    private final MessageKind kind;
    private final List<ModelHolder> items;
    private final ServiceConfig metadata;
    private final String label;

    static {
        new Builder().build();
    }

    ProtoMessage(MessageKind kind, List<ModelHolder> list, ServiceConfig serviceConfig, String str) {
        this.kind = kind;
        this.items = list;
        this.metadata = serviceConfig;
        this.label = str;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The getters carry tags 4 down to 1: kind is tag 1, items tag 2, metadata tag 3 and label tag
     * 4.
     */
    @ProtoField(tag = 4)
    public String getLabel() {
        return this.label;
    }

    @ProtoField(tag = 3)
    public ServiceConfig getMetadata() {
        return this.metadata;
    }

    @ProtoField(tag = 2)
    public List<ModelHolder> getItems() {
        return this.items;
    }

    @ProtoField(tag = 1)
    public MessageKind getKind() {
        return this.kind;
    }

    public byte[] toByteArray() {
        return Serializer.serialize(this);
    }

    public static final class Builder {
        private MessageKind kind = null;
        private List<ModelHolder> items = new ArrayList<>();
        private ServiceConfig metadata = null;
        private String label = "";

        Builder() {
        }

        /**
         * Items keep their insertion order; duplicates and nulls are accepted because the backing
         * list is an ArrayList.
         */
        public Builder addItem(ModelHolder modelHolder) {
            this.items.add(modelHolder);
            return this;
        }

        public ProtoMessage build() {
            // The list passed on cannot be modified through the message, but it shares storage
            // with the builder.
            return new ProtoMessage(this.kind, Collections.unmodifiableList(this.items), this.metadata, this.label);
        }

        /**
         * Passing null replaces the empty-string default with null.
         */
        public Builder setLabel(String str) {
            this.label = str;
            return this;
        }

        public Builder setMetadata(ServiceConfig serviceConfig) {
            this.metadata = serviceConfig;
            return this;
        }

        public Builder setKind(MessageKind kind) {
            this.kind = kind;
            return this;
        }
    }
}
