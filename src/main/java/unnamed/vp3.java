/*
 * A tw0 over mp3 values that also maps yq2 options to a Glide com.bumptech.glide.load.c through b.
 */
package unnamed;

public interface vp3<T> extends tw0<mp3<T>> {

  com.bumptech.glide.load.c b(yq2 options);
}
