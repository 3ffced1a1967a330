/*
 * Fills a PDF dictionary for a media clip with type and subtype names, a description built from
 * the file spec, the media type, a nested "P" dictionary with "TF" set to "TEMPACCESS", and the
 * page source's reference.
 */
package unnamed;

import java.io.IOException;

public class MediaClipAnnotation extends PdfDictionary
{
	MediaClipAnnotation(String fileSpec, PdfPageSource pdfpageSource, String mediaType) throws IOException
	{
		put(NameValue.TYPE, new NameValue("MediaClip"));
		put(NameValue.SUBTYPE, new NameValue("MCD"));
		put(NameValue.DESCRIPTION, new StringValue("Media clip for " + fileSpec));
		put(new NameValue("CT"), new StringValue(mediaType));
		PdfDictionary h = new PdfDictionary();
		h.put(new NameValue("TF"), new StringValue("TEMPACCESS"));
		put(new NameValue("P"), h);
		put(NameValue.SOURCE, pdfpageSource.getReference());
	}

}
