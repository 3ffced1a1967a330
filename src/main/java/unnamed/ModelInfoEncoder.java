/*
 * Singleton ValueEncoder for Model values. The private constructor leaves INSTANCE as the only
 * instance. Its static initializer describes three fields, modelType, isSuccessful and modelName,
 * tagged 1, 2 and 3 in that order.
 */
package unnamed;

final class ModelInfoEncoder implements ValueEncoder {
	static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

	static {
		FieldInfo.Builder modelTypeField = FieldInfo.builder("modelType");
		TagBuilder modelTypeTag = new TagBuilder();
		modelTypeTag.tag(1);
		modelTypeField.withProperty(modelTypeTag.build()).build();
		FieldInfo.Builder isSuccessfulField = FieldInfo.builder("isSuccessful");
		TagBuilder isSuccessfulTag = new TagBuilder();
		isSuccessfulTag.tag(2);
		isSuccessfulField.withProperty(isSuccessfulTag.build()).build();
		FieldInfo.Builder modelNameField = FieldInfo.builder("modelName");
		TagBuilder modelNameTag = new TagBuilder();
		modelNameTag.tag(3);
		modelNameField.withProperty(modelNameTag.build()).build();
	}

	private ModelInfoEncoder() {
	}

	@Override
	public final void encode(Object obj, Object obj2) {
		// Any argument that is not a Model, or a writer that is not a TypedWriter, fails here with
		// ClassCastException.
		Model model = (Model) obj;
		TypedWriter writer = (TypedWriter) obj2;
		throw null;
	}
}
