package app.barcode;

/**
 * The barcode formats an encoder can be asked for; the names are ZXing's BarcodeFormat names, so
 * each format maps to the ZXing one of the same name.
 */
public enum Actions {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION
}
