package common;

import java.util.Date;

/**
 * What the reader and the lists need to know of an issue, whether it comes from the catalog or
 * from the library.
 */
public interface PublicationItem {
    String getCid();

    String getTitle();

    Date getIssueDate();

    String getServiceName();

    String getSchedule();

    String getExpungeVersion();

    int getIssueVersion();

    boolean getEnableSmart();

    boolean hasSupplements();

    String getPreviewUrl();

    boolean isFree();

    boolean isSponsored();

    boolean isRadioSupported();
}
