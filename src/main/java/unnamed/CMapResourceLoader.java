/*
 * Loads a named CMap from the bundled cmaps resource directory and wraps its stream in a Tokenizer
 * for parsing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CMapResourceLoader implements CMapSource {

	@Override
	public Tokenizer load(String resourceName) throws IOException {
		String cmapResourcesDirectory = "com/itextpdf/text/pdf/fonts/cmaps/";
		String resource = cmapResourcesDirectory + resourceName;
		InputStream resourceAsStream = ResourceStreams.getResourceStream(resource);
		// A missing resource raises an IOException that names the full resource path.
		if (resourceAsStream == null) {
			throw new IOException(MessageUtil.compose("the.cmap.1.was.not.found", resource));
		}
		return new Tokenizer(new RandomAccessInput(new SourceFactory().createSource(resourceAsStream)));
	}

}
