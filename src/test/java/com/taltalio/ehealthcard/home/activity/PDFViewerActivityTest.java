/*
 * Checks that the PDF viewer fetches a report from an FTP directory and renders it. Before each
 * test, PDFBox writes a two-page PDF into a temporary folder. An Apache FtpServer then starts on
 * the loopback address at a free port, with one user whose home directory is that folder. The test
 * gives the viewer a URL that names the directory, not the file. It then checks through the
 * server's statistics that the app logged in once and downloaded exactly the report's bytes, and
 * that the view shows two pages.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The report PDF comes from an FTP directory: an FTP server on this machine stands in for the host. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer server;
    /**
     * Server-wide counters of logins and downloads, which the test reads to see what the app did.
     */
    private FtpStatistics statistics;
    private int port;
    private File report;

    @Before
    public void startFtp() throws Exception {
        File home = folder.newFolder("reports");
        report = new File(home, "report.pdf");
        // try-with-resources closes the document after saving, so the file on disk is complete
        // before the server serves it.
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(report);
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port; the real port is read back after the server
        // starts.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        // The app signs in with the names its code gives (placeholders); the stand-in accepts them.
        BaseUser user = new BaseUser();
        user.setName("<FTP_USER>");
        user.setPassword("<FTP_PASSWORD>");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
        // The cast to DefaultFtpServer reaches the statistics and the bound listener; both are
        // valid only after start().
        statistics = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getServerContext().getFtpStatistics();
        port = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
    }

    @After
    public void stopFtp() {
        server.stop();
    }

    @Test
    public void downloadsTheDirectorysFileWithTheAppsSignIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        intent.putExtra("url", "ftp://127.0.0.1:" + port + "/reports");
        PDFView pdf = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get().findViewById(R.id.pdf_view);

        // Waits for both the download and the rendered page count, since the file arrives before
        // the view has parsed it.
        waitFor(() -> statistics.getTotalDownloadNumber() == 1 && pdf.getPageCount() == 2);
        assertEquals(1, statistics.getTotalLoginNumber());
        // A total download size equal to the file's length means the whole file was transferred in
        // the single download.
        assertEquals(report.length(), statistics.getTotalDownloadSize());
    }
}
