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
 * the text, the word index and the layout of the pages, and the issue's archive, whose layout.xml
 * lays out the articles and videos added on its pages ({@link #archive}).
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
        java.util.List<Registry.Article> articles;
        java.util.List<Registry.IssueVideo> videos = new java.util.ArrayList<>();
        synchronized (registry) {
            order = registry.orderByLicence(parts[2]);
            name = order != null ? registry.titles.get(order.cid).name : null;
            refused = order != null && registry.refusedLicences.contains(order.cid);
            broken = order != null && registry.brokenPages.contains(order.cid);
            articles = order != null ? registry.issueArticles(order.cid, order.date) : null;
            for (Registry.IssueVideo video : registry.issueVideos) {
                if (order != null && video.cid.equals(order.cid) && video.date.equals(order.date)) {
                    videos.add(video);
                }
            }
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
                return new Reply(200, "application/zip", wordIndex(order, articles));
            case "archive":
                return new Reply(200, "application/zip", archive(name, order, articles, videos));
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
                + "<ArchiveUrls><Url>" + files + "archive</Url></ArchiveUrls>"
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

    /** Where [article] lies on its page: a band of the page's height, shared with the articles on the same page. */
    private static int[] band(Registry.Article article, java.util.List<Registry.Article> articles) {
        int count = 0;
        int index = 0;
        for (Registry.Article other : articles) {
            if (other.page == article.page) {
                if (other == article) {
                    index = count;
                }
                count++;
            }
        }
        int height = PAGE_HEIGHT / count;
        return new int[]{0, index * height, PAGE_WIDTH, height};
    }

    private static String rect(int left, int top, int width, int height) {
        return left + " " + top + " " + width + " " + height;
    }

    private static String attribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The name of [article]'s text in the archive. */
    private static String textEntry(Registry.Article article) {
        return "articles/" + article.id + ".txt";
    }

    /**
     * The issue's archive, the zip the reader's layout comes from: layout.xml (the issue with its
     * version, each page with its rect and zoom scales, each article on it with its id and uid, its
     * title (text and rect), its rect and the text file it names, each video as a media region),
     * each article's text, and a media_{id}.xml for each video naming its url.
     */
    private static byte[] archive(String title, Registry.Order order, java.util.List<Registry.Article> articles, java.util.List<Registry.IssueVideo> videos) throws IOException {
        java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><issue ID=\"")
                .append(order.cid).append(order.date).append("\" title=\"").append(attribute(title)).append("\" language=\"en\" version=\"1\">");
        for (int page = 1; page <= order.pages; page++) {
            xml.append("<page number=\"").append(page).append("\" name=\"").append(page).append("\" section=\"").append(section(page, order.pages))
                    .append("\" rect=\"").append(rect(0, 0, PAGE_WIDTH, PAGE_HEIGHT)).append("\" zoom_scales=\"1,2\">");
            for (Registry.Article article : articles) {
                if (article.page != page) {
                    continue;
                }
                int[] band = band(article, articles);
                xml.append("<article id=\"").append(attribute(article.id)).append("\" uid=\"")
                        .append(java.util.UUID.nameUUIDFromBytes(article.id.getBytes(StandardCharsets.UTF_8))).append("\">")
                        .append("<title><text>").append(attribute(article.title)).append("</text><rect>")
                        .append(rect(band[0], band[1], band[2], Math.min(10, band[3]))).append("</rect></title>")
                        .append("<text file=\"").append(textEntry(article)).append("\"/>")
                        .append("<rect>").append(rect(band[0], band[1], band[2], band[3])).append("</rect></article>");
                files.put(textEntry(article), article.text.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder regions = new StringBuilder();
            for (int i = 0; i < videos.size(); i++) {
                Registry.IssueVideo video = videos.get(i);
                if (video.page == page) {
                    regions.append("<mediaRegion><rect>").append(rect(0, PAGE_HEIGHT - 50, PAGE_WIDTH, 50))
                            .append("</rect><mediaObjectId>video").append(i).append("</mediaObjectId></mediaRegion>");
                    files.put("media_video" + i + ".xml", ("<root><view><mainPanel><panel refType=\"VideoUrl\" refId=\"video" + i + "|"
                            + attribute(video.url) + "\"/></mainPanel></view></root>").getBytes(StandardCharsets.UTF_8));
                }
            }
            if (regions.length() > 0) {
                xml.append("<mediaRegions>").append(regions).append("</mediaRegions>");
            }
            xml.append("</page>");
        }
        files.put("layout.xml", xml.append("</issue>").toString().getBytes(StandardCharsets.UTF_8));
        return zip(files);
    }

    /**
     * The word index: a zip with one {issue id}_p{page}.words.xml a page, each word of its articles'
     * titles and texts with the rect it is set in, the words running in lines of one unit a letter
     * across the article's band.
     */
    private static byte[] wordIndex(Registry.Order order, java.util.List<Registry.Article> articles) throws IOException {
        java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        for (int page = 1; page <= order.pages; page++) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><words>");
            for (Registry.Article article : articles) {
                if (article.page != page) {
                    continue;
                }
                int[] band = band(article, articles);
                int x = 0;
                int y = band[1];
                for (String word : (article.title + " " + article.text).split("\\s+")) {
                    if (x > 0 && x + word.length() > PAGE_WIDTH) {
                        x = 0;
                        y += 5;
                    }
                    xml.append("<word text=\"").append(attribute(word)).append("\"><rect x=\"").append(x).append("\" y=\"").append(y)
                            .append("\" w=\"").append(word.length()).append("\" h=\"5\"/></word>");
                    x += word.length() + 1;
                }
            }
            files.put(order.cid + order.date + "_p" + page + ".words.xml", xml.append("</words>").toString().getBytes(StandardCharsets.UTF_8));
        }
        return zip(files);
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
