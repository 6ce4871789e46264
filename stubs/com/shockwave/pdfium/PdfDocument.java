// Stand-in for pdfium-android's PdfDocument (its renderer is a native library the JVM can't load): an
// open document, read by Apache PDFBox, with the document info, outline and link records PdfiumCore
// hands the PDF viewer.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.List;

public class PdfDocument {

    final PDDocument document;
    final PDFRenderer renderer;
    final ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(PDDocument document, ParcelFileDescriptor parcelFileDescriptor) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    /** The document's info dictionary, as written in the file (the viewer hands it on; the app reads none). */
    public static class Meta {
        /**
         * No getters here, unlike pdfium-android's Meta, which offers getTitle, getAuthor and the
         * other info fields.
         */
        private final PDDocumentInformation info;

        Meta(PDDocumentInformation info) {
            this.info = info;
        }
    }

    /** An outline entry: its title, the page it opens (-1: none) and its own entries (the app reads none). */
    public static class Bookmark {
        /**
         * No getters here, unlike pdfium-android's Bookmark, which offers getTitle, getPageIdx and
         * getChildren.
         */
        private final String title;
        private final long pageIdx;
        private final List<Bookmark> children;

        Bookmark(String title, long pageIdx, List<Bookmark> children) {
            this.title = title;
            this.pageIdx = pageIdx;
            this.children = children;
        }
    }

    /** A link on a page: its rectangle in page points, and the page or the address it leads to. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() { return destPageIdx; }
        public String getUri() { return uri; }
        public RectF getBounds() { return bounds; }
    }
}
