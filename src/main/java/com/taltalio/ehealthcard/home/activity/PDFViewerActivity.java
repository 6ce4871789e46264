/*
 * Shows a report PDF fetched over FTP. The host and port come from the url intent extra. A worker
 * thread logs in, switches to passive binary mode, lists the directory the server opens after
 * login, and reads its last-listed file fully into memory. The UI thread then feeds those bytes to
 * PDFView. The progress dialog shown before the thread starts is dismissed when PDFView finishes
 * loading or when an error is reported.
 */
package com.taltalio.ehealthcard.home.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import ui.TextStyleUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;

public class PDFViewerActivity extends BaseActivity {

    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    Uri uri;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("查询报告单", R.color.topbar_text_color_black))
                .build();

        // Only the host and port of this url are used; its path plays no part, as the listing
        // comes from the login directory.
        uri = Uri.parse(getIntent().getStringExtra("url"));
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();

                try {
                    // A url without a port makes getPort() return -1, so FTPClient's default FTP
                    // port, 21, is used.
                    ftpClient.connect(uri.getHost(), uri.getPort() == -1 ? ftpClient.getDefaultPort() : uri.getPort());
                    boolean login = ftpClient.login("<FTP_USER>", "<FTP_PASSWORD>");
                    if (!login) {
                        runOnUiThread(() -> showToast("加载失败"));
                        return;
                    }

                    //获取操作系统类型
                    String sysType = ftpClient.getSystemType().split(" ")[0];
                    FTPClientConfig config = new FTPClientConfig(sysType);
                    //设置语言
                    config.setServerLanguageCode("zh");
                    ftpClient.configure(config);
                    // Passive mode has the client open the data connections that both the listing
                    // and the download need.
                    ftpClient.enterLocalPassiveMode();
                    // 2 is FTP.BINARY_FILE_TYPE in Apache Commons Net, so the PDF bytes arrive
                    // without line-ending conversion.
                    ftpClient.setFileType(2);

                    //取目录下最后一个文件加载显示
                    FTPFile[] files = ftpClient.listFiles();
                    if (files == null || files.length == 0) {
                        runOnUiThread(() -> {
                            showToast("加载失败");
                            dismissDialog();
                        });
                        return;
                    }
                    //拿到最后一个文件的流
                    InputStream ftpStream = ftpClient.retrieveFileStream(files[files.length - 1].getName());
                    // Reading to the end before completePendingCommand finishes the transfer, and
                    // holding the bytes in memory lets the finally block close the connection
                    // while PDFView reads them later on the UI thread.
                    final InputStream stream = ftpStream == null ? null : new ByteArrayInputStream(readFully(ftpStream));
                    if (ftpStream != null) {
                        ftpClient.completePendingCommand();
                    }
                    // PDFView is a view, so loading is started on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //使用PDFView 展示文件
                            try {
                                mPdfView.fromStream(stream)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .defaultPage(0)
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable t) {
                                                showToast("文件打开失败");
                                                dismissDialog();
                                            }
                                        })
                                        .onLoad(new OnLoadCompleteListener() {
                                            @Override
                                            public void loadComplete(int nbPages) {
                                                dismissDialog();
                                            }
                                        })

                                        .load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("文件打开失败");
                                dismissDialog();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        showToast("文件加载失败");
                        dismissDialog();
                    });
                } finally {
                    // Logout is tried only while connected, and disconnect runs after it in any
                    // case; each swallows its own IOException so cleanup cannot replace the
                    // outcome already reported.
                    try {
                        if (ftpClient.isConnected()) {
                            ftpClient.logout();
                        }
                    } catch (IOException ignored) {
                    } finally {
                        try {
                            ftpClient.disconnect();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Copies in 8 KB chunks until read returns -1 and closes the input even when a read throws; 20
     * 000 bytes take at least three reads, such as 8192, 8192 and 3616.
     */
    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
