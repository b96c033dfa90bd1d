// Stand-in for the OneWay ad network SDK enum mobi.oneway.export.enums.OnewayAdCloseType.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    ERROR, COMPLETED, SKIPPED
}
