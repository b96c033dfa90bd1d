// Stand-in for the OneWay ad network SDK enum mobi.oneway.export.enums.OnewaySdkError.
package mobi.oneway.export.enums;

/** Only named in the listeners' error callbacks; the stand-in's loads never fail. */
public enum OnewaySdkError {
}
