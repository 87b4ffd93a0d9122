/*
 * Loads images through Glide behind the f_2 interface, held as a lazily created singleton. Each
 * loader method first checks a_2.a(context) and does nothing when it is false; b delivers a bitmap
 * to a d_2 callback, either decoding a ".jpeg" file from the app's files directory or fetching the
 * url at a capped requested size, while c, e and f load straight into an ImageView with their own
 * fixed sizes and options.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.melvelor.memoryhelper.App;

import h0.i_2;
import h0.t_2;
import m2.f_2;
import p2.d_2;
import r0.c_2;
import x2.a_2;

import java.io.File;

public class ImageLoader implements f_2 {

    public static ImageLoader instance;

    public static ImageLoader getInstance() {

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    @Override
    public void a(Context context) {

        Glide.with(context).u();
    }

    @Override
    public void d(Context context) {

        Glide.with(context).v();
    }

    private static final double MAX_SIZE = 20000;

    @Override
    public void b(@NonNull Context context, @NonNull String url, int maxWidth, int maxHeight,
                  d_2<Bitmap> callback) {

        // Returning here means the callback is never called, not even with null.
        if (!a_2.a(context)) {
            return;
        }

        // sizes above MAX_SIZE are scaled down so the longer side is MAX_SIZE, keeping the aspect ratio
        double actualWidth;
        double actualHeight;
        // The suffix test is case-sensitive, so only names ending exactly in ".jpeg" are read as
        // files under getFilesDir(); any other string goes to Glide as a url.
        if (url.endsWith(".jpeg")) {

            File file = new File(App.Companion.getInstance().getFilesDir(), url);
            if (!file.exists()) {
                // A missing file also ends the call without invoking the callback.
                return;
            }
            Bitmap bitmap = ImageUtils.c(file);
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();

            // Example: a 30000x15000 image is wider, so it becomes 20000 by (20000/30000)*15000 =
            // 10000; a 15000x40000 one becomes 7500 by 20000.
            if (imageWidth > MAX_SIZE || imageHeight > MAX_SIZE) {

                if (imageWidth > imageHeight) {

                    actualWidth = MAX_SIZE;
                    actualHeight = (MAX_SIZE / imageWidth) * imageHeight;
                } else {

                    actualWidth = (MAX_SIZE / imageHeight) * imageWidth;
                    actualHeight = MAX_SIZE;
                }
            } else {
                actualWidth = imageWidth;
                actualHeight = imageHeight;
            }

            Glide.with(context).k().load(bitmap).d().override((int) actualWidth, (int) actualHeight).S(2131099690).g(a0.c_2.a)
                    .into(new c_2<Bitmap>() {
                        @Override
                        public void c(@NonNull Bitmap resource,
                                      @Nullable s0.b_2<? super Bitmap> transition) {

                            // A null callback drops the result; the override that receives an
                            // error drawable reports null, so a non-null caller still hears back
                            // on failure.
                            if (callback != null) {
                                callback.a(resource);
                            }
                        }

                        @Override
                        public void i(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void d(@Nullable Drawable errorDrawable) {

                            if (callback != null) {
                                callback.a(null);
                            }
                        }
                    });
            return;
        }

        // On the url path the caps come from maxWidth and maxHeight, scaled the same way; equal
        // sides take the else branch, and the int casts passed to override drop any fraction.
        if (maxWidth > MAX_SIZE || maxHeight > MAX_SIZE) {

            if (maxWidth > maxHeight) {

                actualWidth = MAX_SIZE;
                actualHeight = (MAX_SIZE / maxWidth) * maxHeight;
            } else {

                actualWidth = (MAX_SIZE / maxHeight) * maxWidth;
                actualHeight = MAX_SIZE;
            }
        } else {
            actualWidth = maxWidth;
            actualHeight = maxHeight;
        }

        Glide.with(context).k().override((int) actualWidth, (int) actualHeight).load(url).into(new c_2<Bitmap>() {
            @Override
            public void c(@NonNull Bitmap resource, @Nullable s0.b_2<? super Bitmap> transition) {

                if (callback != null) {
                    callback.a(resource);
                }
            }

            @Override
            public void i(@Nullable Drawable placeholder) {

            }

            @Override
            public void d(@Nullable Drawable errorDrawable) {

                if (callback != null) {
                    callback.a(null);
                }
            }
        });
    }

    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {

        if (!a_2.a(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void e(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {

        if (!a_2.a(context)) {
            return;
        }
        // Unlike c, this path fixes the requested size at 180x180 and passes extra options before
        // loading; f below fixes it at 200x200.
        Glide.with(context).k().load(url).override(180, 180).Z(0.5f)
                .f0(new i_2(), new t_2(8))
                .S(2131230998).into(imageView);
    }

    @Override
    public void f(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {

        if (!a_2.a(context)) {
            return;
        }
        Glide.with(context).load(url).override(200, 200).d().S(2131230998).into(imageView);
    }
}
