// Stand-in for pdfium-android's PdfiumCore (its renderer is a native library the JVM can't load): the
// members the PDF viewer calls, handing on to Apache PDFBox, which reads the document and draws its
// pages (java.awt) into the viewer's bitmaps. Page sizes are in pixels at the screen's density, as
// pdfium gives them.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        // A wrong password throws PDFBox's own IOException here, not the PdfPasswordException that
        // pdfium-android throws.
        return new PdfDocument(Loader.loadPDF(bytes, password), fd);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(Loader.loadPDF(data, password), null);
    }

    public synchronized int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** Opens the page (an index past the last throws); its handle is its index. */
    public synchronized long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public synchronized Size getPageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        float width = turned ? box.getHeight() : box.getWidth();
        float height = turned ? box.getWidth() : box.getHeight();
        return new Size((int) (width * mCurrentDpi / 72), (int) (height * mCurrentDpi / 72));
    }

    /** Draws the page, scaled to drawSizeX x drawSizeY and placed at (startX, startY), into the bitmap. */
    public synchronized void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                              int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setBackground(Color.WHITE);   // PDFBox clears the page with it
            g.clearRect(0, 0, w, h);
            g.translate(startX, startY);
            Size size = getPageSize(doc, pageIndex);
            float dotsPerPoint = mCurrentDpi / 72f;
            doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
            doc.renderer.renderPageToGraphics(pageIndex, g, drawSizeX * dotsPerPoint / size.getWidth(),
                    drawSizeY * dotsPerPoint / size.getHeight());
        } catch (IOException e) {
            // a page PDFBox can't draw stays as far as it got (pdfium's renderer throws nothing)
        } finally {
            g.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
    }

    /** Maps a rectangle in page points (origin bottom left) to the device area the page is drawn in. */
    public synchronized RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
                                              int sizeY, int rotate, RectF coords) {
        // The rotate argument is ignored here, while pdfium-android passes it to pdfium's
        // page-to-device mapping.
        PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
        float scaleX = sizeX / box.getWidth();
        float scaleY = sizeY / box.getHeight();
        return new RectF(startX + (coords.left - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.top) * scaleY,
                startX + (coords.right - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.bottom) * scaleY);
    }

    public synchronized List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return bookmarks(doc, doc.document.getDocumentCatalog().getDocumentOutline());
    }

    private List<PdfDocument.Bookmark> bookmarks(PdfDocument doc, PDOutlineNode node) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        if (node == null) {
            return list;
        }
        for (PDOutlineItem item : node.children()) {
            long pageIdx;
            try {
                PDPage page = item.findDestinationPage(doc.document);
                pageIdx = page == null ? -1 : doc.document.getPages().indexOf(page);
            } catch (IOException e) {
                pageIdx = -1;
            }
            list.add(new PdfDocument.Bookmark(item.getTitle(), pageIdx, bookmarks(doc, item)));
        }
        return list;
    }

    public synchronized List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDDestination dest = link.getDestination();
                if (dest == null && link.getAction() instanceof PDActionGoTo) {
                    dest = ((PDActionGoTo) link.getAction()).getDestination();
                }
                if (dest instanceof PDNamedDestination) {
                    dest = doc.document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
                }
                int page = dest instanceof PDPageDestination ? ((PDPageDestination) dest).retrievePageNumber() : -1;
                String uri = link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null;
                PDRectangle r = link.getRectangle();
                if (page >= 0 || uri != null) {
                    links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(),
                            r.getLowerLeftY()), page >= 0 ? page : null, uri));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return links;
    }

    public synchronized PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta(doc.document.getDocumentInformation());
    }

    public synchronized void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            if (doc.parcelFileDescriptor != null) {
                doc.parcelFileDescriptor.close();
            }
        } catch (IOException ignored) {
            // closing frees what it can, as pdfium's does
        }
    }
}
