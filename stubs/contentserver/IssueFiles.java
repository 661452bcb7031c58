// Stand-in for the content server: an ordered issue's licence (activation) answer and its files.
package contentserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * get-messages hands each order's licence url out ({@link #licenceUrl}); the library fetches it
 * to activate the issue (an ActivationResponse with the issue's pages and the urls of its files)
 * and then fetches each file. The files are made from the title, the date and the page count
 * that were added to the server: the cover and one image a page (a plain page-sized placeholder),
 * the text, the word index and the layout of the pages.
 */
final class IssueFiles {

    static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final int PAGE_WIDTH = 60;
    private static final int PAGE_HEIGHT = 80;

    private IssueFiles() {
    }

    static String licenceUrl(String baseUrl, Registry.Order order) {
        return baseUrl + "/licence/" + order.licence;
    }

    /** A GET under /licence/ or /issue-files/, or null for any other path. */
    static Reply answer(Registry registry, String baseUrl, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length < 3 || !("licence".equals(parts[1]) || "issue-files".equals(parts[1]))) {
            return null;
        }
        Registry.Order order;
        String name;
        boolean refused;
        boolean broken;
        synchronized (registry) {
            order = registry.orderByLicence(parts[2]);
            name = order != null ? registry.titles.get(order.cid).name : null;
            refused = order != null && registry.refusedLicences.contains(order.cid);
            broken = order != null && registry.brokenPages.contains(order.cid);
        }
        if (order == null) {
            return text(404, "Unknown licence");
        }
        if (refused) {
            return text(403, "Licence refused");
        }
        if ("licence".equals(parts[1])) {
            return new Reply(200, "text/xml; charset=utf-8", activation(baseUrl + "/issue-files/" + order.licence + "/", order).getBytes(StandardCharsets.UTF_8));
        }
        String file = parts.length > 3 ? parts[3] : "";
        if (broken && file.equals("content")) {
            return text(500, "The pages could not be read");
        }
        switch (file) {
            case "cover":
                return new Reply(200, "image/png", png(new Color(0x1E, 0x5A, 0x96)));
            case "content":
                return new Reply(200, "application/zip", pages(order));
            case "text":
                return text(200, pageTexts(name, order));
            case "index":
                return text(200, String.join("\n", pageTexts(name, order).split("\\s+")));
            case "layout":
                return new Reply(200, "text/xml; charset=utf-8", layout(order).getBytes(StandardCharsets.UTF_8));
            default:
                return text(404, "No such file");
        }
    }

    private static String activation(String files, Registry.Order order) {
        StringBuilder pages = new StringBuilder();
        for (int page = 1; page <= order.pages; page++) {
            pages.append("<Page PageNumber=\"").append(page).append("\" PageName=\"").append(page)
                    .append("\" Section=\"").append(section(page, order.pages)).append("\" W=\"").append(PAGE_WIDTH).append("\" H=\"").append(PAGE_HEIGHT)
                    .append("\" ZoomScales=\"1,2\"/>");
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><ActivationResponse xmlns=\"http://tempuri.org/\">"
                + "<Certificate>" + order.licence + "</Certificate><Issue>" + order.cid + order.date + "</Issue>"
                + "<StatusCode>0</StatusCode><LayoutVersion>1</LayoutVersion><ExpungeVersion>1</ExpungeVersion>"
                + "<DocumentInfo><IsRightToLeft>0</IsRightToLeft><Pages>" + pages + "</Pages></DocumentInfo>"
                + "<DownloadUrls><Url>" + files + "text</Url></DownloadUrls>"
                + "<WordIndexUrls><Url>" + files + "index</Url></WordIndexUrls>"
                + "<SmartLayoutUrls><Url>" + files + "layout</Url></SmartLayoutUrls>"
                + "<ZoomUrls><Url>" + files + "content</Url></ZoomUrls>"
                + "<ThumbnailUrlsByHeight><Url>" + files + "cover</Url></ThumbnailUrlsByHeight>"
                + "</ActivationResponse>";
    }

    /** The issue's sections, each a third of its pages: News, then Business, then Sport. */
    private static String section(int page, int pages) {
        String[] sections = {"News", "Business", "Sport"};
        return sections[Math.min((page - 1) * sections.length / pages, sections.length - 1)];
    }

    private static String pageTexts(String title, Registry.Order order) {
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= order.pages; page++) {
            text.append(title).append(' ').append(order.date).append(" page ").append(page).append('\n');
        }
        return text.toString();
    }

    private static String layout(Registry.Order order) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><issue>");
        for (int page = 1; page <= order.pages; page++) {
            xml.append("<page number=\"").append(page).append("\" width=\"").append(PAGE_WIDTH)
                    .append("\" height=\"").append(PAGE_HEIGHT).append("\"/>");
        }
        return xml.append("</issue>").toString();
    }

    /** One placeholder image a page, page-1.png and on. */
    private static byte[] pages(Registry.Order order) throws IOException {
        java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        for (int page = 1; page <= order.pages; page++) {
            files.put("page-" + page + ".png", png(page % 2 == 0 ? Color.LIGHT_GRAY : Color.WHITE));
        }
        return zip(files);
    }

    /** A zip of [files], by path, in their order. */
    static byte[] zip(java.util.Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (java.util.Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static Reply text(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
