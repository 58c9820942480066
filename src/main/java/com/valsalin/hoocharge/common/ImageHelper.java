/*
 * Wraps Glide to load URLs into views, prefetch images, save a downloaded image to the gallery and
 * check the disk cache. Every method resolves Glide through the static appContext, so init must
 * run before any other call. Loading requests use DiskCacheStrategy.ALL. hasCache inspects Glide's
 * photo cache directory through getCacheFile and OriginalKey. saveImageToGallerys receives the
 * bitmap through Glide's callbacks, then writes, registers and reports it on a worker thread.
 */
package com.valsalin.hoocharge.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class ImageHelper {
	public interface DownloadListener {
		public void onFail();
		public void onSuccess();
	}
	
	private static Context appContext;

	/**
	 * Disk cache key built from a URL plus a signature key. Equality and hashing use both parts,
	 * so two keys match only when both the URL and the signature are equal.
	 */
	static class OriginalKey implements Key {

		private final String url;
		private final Key key;

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			OriginalKey other = (OriginalKey) o;

			if (!url.equals(other.url))
				return false;
			if (!key.equals(other.key))
				return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = url.hashCode();
			// Combines the two hashes with the usual multiplier of 31. For example, a URL hash of
			// 7 and a key hash of 2 give 31*7+2 = 219.
			result = 31 * result + key.hashCode();
			return result;
		}

		@Override
		public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
			// The URL bytes go into the digest before the signature's bytes; swapping the order
			// would produce a different digest and so a different cache key.
			digest.update(url.getBytes("UTF-8"));
			key.updateDiskCacheKey(digest);
		}

		private OriginalKey(String url, Key key) {
			this.url = url;
			this.key = key;
		}
	}

	private ImageHelper() {
	}

	/**
	 * Returns null for a null or empty URL. Otherwise it asks the DiskLruCache in Glide's photo
	 * cache directory, capped at 250 * 1024 * 1024 = 262,144,000 bytes, for the entry stored under
	 * the URL with an empty signature.
	 */
	private static File getCacheFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		
		OriginalKey key = new OriginalKey(url, EmptySignature.obtain());
		return DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(appContext), 250 * 1024 * 1024).get(key);
	}

	/**
	 * 显示图片
	 * 
	 * @param view            ImageView
	 * @param url            图片的URL
	 */
	public static void displayImage(ImageView view, String url) {
		DrawableRequestBuilder<String> options = Glide.with(appContext).load(url);
		// ALL keeps both the downloaded source and the transformed result on disk.
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		// dontAnimate shows the image directly instead of fading it in.
		options.dontAnimate();
		// All options are set on the request before into(view) hands it the target view.
		options.into(view);
	}

	/**
	 * 显示图片
	 * 
	 * @param view            ImageView
	 * @param url            图片的URL
	 * @param placeHolderResourceId        占位图
	 */
	public static void displayImage(ImageView view, String url, int placeHolderResourceId) {
		DrawableRequestBuilder<String> options = Glide.with(appContext).load(url);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		// The same resource is shown while loading and, through error, when the load fails.
		options.placeholder(placeHolderResourceId);
		options.error(placeHolderResourceId);
		options.dontAnimate();
		options.into(view);
	}

	/**
	 * 下载图片，并保存到相册
	 * 
	 */
	public static void saveImageToGallerys(String url, final DownloadListener downloadListener) {
		// asBitmap makes the target receive a decoded Bitmap. Both the load-failure callback and a
		// null bitmap report onFail.
		Glide.with(appContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				if (downloadListener != null) {
					downloadListener.onFail();
				}
			}

			@Override
			public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				if (bitmap == null) {
					if (downloadListener != null) {
						downloadListener.onFail();
					}
					return;
				}
				/**
				 * 保存图片到相册
				 */
				new Thread(new Runnable() {

					@Override
					public void run() {
						// This runs on a new thread, so listener callbacks from here arrive on
						// that worker thread, not the UI thread. If the folder cannot be created,
						// opening the stream below throws and the listener gets onFail.
						File path = new File(Environment.getExternalStorageDirectory(), "valsalin");
						if (!path.exists()) {
							path.mkdir();
						}

						// The current time in milliseconds names the file and is reused as the
						// MediaStore title.
						String imageName = System.currentTimeMillis() + ".jpg";
						File file = new File(path, imageName);
						FileOutputStream fos = null;
						// Any exception while opening or writing reports onFail and returns. The
						// finally block closes the stream on those paths too, and a second close
						// after the one in the try is ignored.
						try {
							fos = new FileOutputStream(file);

							// 质量为100，即不压缩
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							fos.close();
						} catch (FileNotFoundException e) {
							if (downloadListener != null) {
								downloadListener.onFail();
							}
							return;
						} catch (IOException e) {
							if (downloadListener != null) {
								downloadListener.onFail();
							}
							return;
						} catch (Exception e) {
							if (downloadListener != null) {
								downloadListener.onFail();
							}
							return;
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException ignored) {
								}
							}
						}
						// insertImage copies the saved JPEG into the MediaStore. A
						// FileNotFoundException here is only printed, and the flow still reaches
						// onSuccess.
						try {
							// insertImage will also add media entry to media database
							MediaStore.Images.Media.insertImage(appContext.getContentResolver(), file.getAbsolutePath(), imageName, null);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						// finally, we brodcast to media scanner to scan added picture
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(file);
						mediaScanIntent.setData(contentUri);
						appContext.sendBroadcast(mediaScanIntent);

						// The temporary file is deleted before onSuccess only when there is a
						// listener; with a null listener the JPEG stays in the folder.
						if (downloadListener != null) {
							file.delete();
							downloadListener.onSuccess();
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Glide.with scopes every request in this class to this context, so those requests follow its
	 * lifecycle.
	 */
	public static void init(Context context) {
		appContext = context;
	}

	/**
	 * 加载图片，用于加载大图时获取图片资源
	 * 
	 * @param url			图片的URL
	 * @param requestListener
	 */
	public static void loadImage(String url, RequestListener<String, Bitmap> requestListener) {
		// Results reach the caller only through requestListener; the target's own callback is
		// empty.
		BitmapTypeRequest<String> options = Glide.with(appContext).load(url).asBitmap();
		options.listener(requestListener);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.into(new SimpleTarget<Bitmap>() {
			
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				// the bitmap is handled by the requestListener set above
			}
		});
	}
	
	/**
	 * 加载图片，用于提前加载大图来缓存图片
	 * 
	 * @param url			图片的URL
	 */
	public static void loadImage(String url) {
		// Fetches and caches the image without displaying it, so a later display or hasCache finds
		// it on disk.
		DrawableTypeRequest<String> options = Glide.with(appContext).load(url);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.into(new SimpleTarget<GlideDrawable>() {

			@Override
			public void onResourceReady(GlideDrawable resource,
					GlideAnimation<? super GlideDrawable> glideAnimation) {
				// only loads the image into the cache
			}
		});
	}
	
	/**
	 * True only for a non-empty URL whose cache entry exists as a file.
	 */
	public static boolean hasCache(String url) {
		File cacheFile = getCacheFile(url);
		if (cacheFile != null && cacheFile.exists()) {
			return true;
		}
		
		return false;
	}
}
