// Stand-in for pdfium-android, whose native library cannot load on a JVM: the members android-pdf-viewer
// calls, handing the work to Apache PDFBox: opening (with the password), page count and sizes,
// outline, links and rendering.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The descriptor is closed as soon as its bytes are read, unlike pdfium-android, which keeps
     * it with the document until closeDocument closes it.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (ParcelFileDescriptor file = fd; InputStream in = new FileInputStream(file.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    /** A wrong or missing password throws, as an unreadable file does. */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(Loader.loadPDF(data, password == null ? "" : password));
    }

    public synchronized int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** The page as shown, in points: the crop box, turned with the page's rotation. */
    private static float[] pointSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? new float[]{box.getWidth(), box.getHeight()}
                : new float[]{box.getHeight(), box.getWidth()};
    }

    /** In pixels at the screen's density. */
    public synchronized Size getPageSize(PdfDocument doc, int index) {
        float[] size = pointSize(doc, index);
        return new Size((int) (size[0] * dpi / 72), (int) (size[1] * dpi / 72));
    }

    /**
     * The page index itself comes back as the page handle, and nothing stays open; pdfium-android
     * returns a native page pointer and keeps that page loaded.
     */
    public synchronized long openPage(PdfDocument doc, int index) {
        doc.document.getPage(index);
        return index;
    }

    /** Draws the page, scaled to drawWidth x drawHeight and moved to (startX, startY), into the bitmap. */
    public synchronized void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
            int drawWidth, int drawHeight, boolean renderAnnotations) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, width, height);
        graphics.translate(startX, startY);
        float[] size = pointSize(doc, index);
        doc.renderer.setAnnotationsFilter(annotation -> renderAnnotations);
        try {
            doc.renderer.renderPageToGraphics(index, graphics, drawWidth / size[0], drawHeight / size[1]);
        } catch (IOException e) {
            throw new IllegalStateException("Page " + index + " cannot be rendered", e);
        } finally {
            graphics.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    /**
     * Every entry comes back empty, whatever the document; pdfium-android fills Meta with the
     * document's title, author and other info entries.
     */
    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public synchronized List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        PDOutlineNode outline = doc.document.getDocumentCatalog().getDocumentOutline();
        if (outline != null) {
            addBookmarks(doc, outline, bookmarks);
        }
        return bookmarks;
    }

    private static void addBookmarks(PdfDocument doc, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(doc.document);
                bookmark.pageIdx = page == null ? -1 : doc.document.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.pageIdx = -1;
            }
            addBookmarks(doc, item, bookmark.children);
            into.add(bookmark);
        }
    }

    public synchronized List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : doc.document.getPage(index).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDAction action = link.getAction();
                PDDestination destination = action instanceof PDActionGoTo
                        ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                Integer page = destination instanceof PDPageDestination
                        ? ((PDPageDestination) destination).retrievePageNumber() : null;
                String uri = action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
                PDRectangle rect = link.getRectangle();
                links.add(new PdfDocument.Link(new RectF(rect.getLowerLeftX(), rect.getUpperRightY(),
                        rect.getUpperRightX(), rect.getLowerLeftY()), page, uri));
            }
        } catch (IOException e) {
            // A page whose annotations cannot be read has no links.
        }
        return links;
    }

    /** Maps a rectangle in page coordinates onto a page drawn at (startX, startY) in sizeX x sizeY pixels. */
    public synchronized RectF mapRectToDevice(PdfDocument doc, int index, int startX, int startY, int sizeX,
            int sizeY, int rotate, RectF rect) {
        PDRectangle box = doc.document.getPage(index).getCropBox();
        float scaleX = sizeX / box.getWidth();
        float scaleY = sizeY / box.getHeight();
        return new RectF(startX + (rect.left - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - rect.top) * scaleY,
                startX + (rect.right - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - rect.bottom) * scaleY);
    }

    public synchronized void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException e) {
            // Nothing is left to release.
        }
    }
}
