/*
 * Unchecked exception that carries another throwable as its cause, so callers need not declare it.
 */
package mg.ph.cb.cblearntodrawglowanimal.svgandroid;

public class Magic_Glow_SVGParseException extends RuntimeException {

	public Magic_Glow_SVGParseException(Throwable cause) {
		super(cause);
	}
}
