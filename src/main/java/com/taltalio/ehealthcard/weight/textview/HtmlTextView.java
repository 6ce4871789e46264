/*
 * Renders an HTML string into a GIF-capable text view and loads img sources through a file cache
 * in the external storage root. setHtml keeps the source, clears the requested set and parses it
 * with HtmlImageGetter. A cached file is decoded at once, while a missing one starts an
 * ImageDownloadTask. Each finished task parses the same stored source again, so the new file is
 * found. The static replaceUrlSpans separately turns the link spans of any text view into
 * clickable spans that show a toast.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kaozhibao.mylibrary.utils.FileNameUtils;
import com.lorvivan.ehui.utils.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifTextView;

public class HtmlTextView extends GifTextView {
    /**
     * Kept so each finished download can render the last setHtml input again.
     */
    private String htmlSource;
    /**
     * Maps each requested image source to its cache file name. A source present here is not
     * downloaded again until setHtml clears the map.
     */
    Map<String, String> imageUrls = new HashMap<String, String>();

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_NONE, null);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_NONE, null);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HtmlTextView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_NONE, null);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reports the incoming width spec as the width, and as the height the measured height plus
        // 10 dp packed with the AT_MOST mode.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                this.getMeasuredHeight() + DensityUtils.dp2px(10.0F), MeasureSpec.AT_MOST));
    }

    public void setHtml(String html) {
        htmlSource = html;
        imageUrls.clear();
        setText(Html.fromHtml(html, new HtmlImageGetter(), null));
    }

    public class HtmlImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // Backslashes and double quotes are stripped first. The cleaned string is both the map
            // key and the download path, so downloadImage encodes the same string and writes to
            // the same file name.
            source = source.replace("\\", "");
            source = source.replace("\"", "");
            Drawable drawable = null;

            File externalRoot = Environment.getExternalStorageDirectory();
            String keyCode = null;
            try {
                // The cache file name is the encoded UTF-8 bytes of the source, placed directly in
                // the external storage root.
                keyCode = FileNameUtils.encode(source.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File target = new File(externalRoot, keyCode);
            if (target.exists()) {
                drawable = Drawable.createFromPath(target.getAbsolutePath());
                if (drawable != null) {
                    // Bounds are four times the intrinsic size, so a 20 × 10 image is laid out at
                    // 80 × 40.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 4,
                            drawable.getIntrinsicHeight() * 4);
                }
            } else if (!imageUrls.containsKey(source)) {
                // On a miss this returns null, so the image stays absent until the download ends
                // and onPostExecute renders the text again. Each source is requested once per setHtml.
                imageUrls.put(source, keyCode);
                new ImageDownloadTask().execute(source);
            }
            return drawable;
        }

    }

    private final class ImageDownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            downloadImage(params);
            // The source is returned unchanged, though onPostExecute renders the whole stored HTML
            // rather than just this image.
            return params[0];
        }

        private void downloadImage(String... params) {
            String path = params[0];
            String keyCode = null;
            try {
                keyCode = FileNameUtils.encode(path.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                keyCode = "";
            }
            File externalRoot = Environment.getExternalStorageDirectory();
            File target = new File(externalRoot, keyCode);
            HttpURLConnection urlConn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            URL url = null;
            try {
                // Sources that start with "http" are used as given; any other path is appended to
                // a fixed host prefix.
                if (path.startsWith("http"))
                    url = new URL(path);
                else {
                    url = new URL("http://media.example" + path);
                }
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(5 * 1000);
                urlConn.setRequestMethod("GET");
                // Only a 200 response writes the file. With any other status no cache file
                // appears, and the source is not requested again until setHtml is called.
                if (urlConn.getResponseCode() == 200) {
                    is = urlConn.getInputStream();
                    fos = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    for (int length = 0; (length = is.read(buffer)) != -1; ) {
                        fos.write(buffer, 0, length);
                    }
                }
            } catch (Exception e) {
                // Failures are logged and a partly written file is removed. onPostExecute still
                // runs and re-renders the text.
                e.printStackTrace();
                if (fos != null) {
                    // A non-null fos means the output file was opened, so only then is there a
                    // file to remove.
                    target.delete();
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. A fresh getter reads the cache again, and because imageUrls
            // is not cleared here, sources that are still missing are not requested again.
            setText(Html.fromHtml(htmlSource, new HtmlImageGetter(), null));
        }
    }

    public static void replaceUrlSpans(Context context, TextView textView) {
        // Attaches LinkMovementMethod so taps on clickable spans in the text reach their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence originalText = textView.getText();
        if (originalText instanceof Spannable) {
            Spannable originalSpannableText = (Spannable) originalText;
            URLSpan[] originalSpans = originalSpannableText.getSpans(0, originalText.length(), URLSpan.class);

            SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
            // clearSpans drops every span of the copy, including style spans, so only the new link
            // spans remain. Each new span keeps the start and end of the link it replaces.
            ssb.clearSpans();
            for (URLSpan span : originalSpans) {
                LinkClickableSpan tappableLinkSpan = new LinkClickableSpan(
                        span.getURL(), context);
                ssb.setSpan(tappableLinkSpan,
                        originalSpannableText.getSpanStart(span),
                        originalSpannableText.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }

            // When the text is not a Spannable, nothing is rewritten and only the movement method
            // changes.
            textView.setText(ssb);
        }

    }

    /**
     * Click target for a replaced link. It holds the URL and context, and a click shows a short
     * toast.
     */
    private static class LinkClickableSpan extends ClickableSpan {
        private String url;
        private Context context;

        LinkClickableSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Toast.makeText(context, "跳转网页", Toast.LENGTH_SHORT).show();
        }
    }


}
