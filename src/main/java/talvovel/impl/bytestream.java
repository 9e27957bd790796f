/*
 * Subclass of Fressian's BytesOutputStream that lets Clojure code in the talvovel.impl.bytestream
 * namespace take over its methods. Each method reads a private Var and, if it is bound, invokes
 * its function with this instance followed by the method's arguments. Overloaded methods first
 * check an arity-specific Var, such as -write-int, then a shared Var, such as -write. This lets
 * one Clojure function serve every overload. The static initializer loads the namespace once, when
 * the class is initialized, so the Vars are bound before any instance method reads them.
 */
package talvovel.impl;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/* Each method calls the matching talvovel.impl.bytestream function when it is
 * bound, otherwise it falls back to the superclass.
 */
public class bytestream extends org.fressian.impl.BytesOutputStream implements
		IDeref {

	/**
	 * Var.internPrivate creates the Var if the namespace has not defined it yet, so an unbound Var
	 * means "no override". That is why every lookup below checks isBound before calling get.
	 */
	static final private Var mainVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-main");
	static final private Var writeBytesVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-writeBytes");
	static final private Var flushVar = Var.internPrivate("talvovel.impl.bytestream",
			"-flush");
	static final private Var toStringVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toString");
	static final private Var resetVar = Var.internPrivate("talvovel.impl.bytestream",
			"-reset");
	static final private Var writeToVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-writeTo");
	static final private Var lengthVar = Var.internPrivate("talvovel.impl.bytestream",
			"-length");
	static final private Var closeVar = Var.internPrivate("talvovel.impl.bytestream",
			"-close");
	static final private Var derefVar = Var.internPrivate("talvovel.impl.bytestream",
			"-deref");
	static final private Var cloneVar = Var.internPrivate("talvovel.impl.bytestream",
			"-clone");
	static final private Var hashCodeVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-hashCode");
	static final private Var sizeVar = Var.internPrivate("talvovel.impl.bytestream",
			"-size");
	static final private Var internalBufferVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-internalBuffer");
	static final private Var writeVar = Var.internPrivate("talvovel.impl.bytestream",
			"-write");
	static final private Var toByteArrayVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toByteArray");
	static final private Var equalsVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-equals");
	static final private Var toStringIntVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toString-int");
	static final private Var toStringCharsetVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toString-Charset");
	static final private Var toStringStringVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toString-String");
	static final private Var toStringVoidVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-toString-void");
	static final private Var writeIntVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-write-int");
	static final private Var writeByteArrayVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-write-byte<>");
	static final private Var writeByteArrayIntIntVar = Var.internPrivate(
			"talvovel.impl.bytestream", "-write-byte<>-int-int");
	static {
		// Loads the Clojure namespace when the class initializes, so the vars above can be bound
		// before any method looks them up.
		try {
			Util.loadWithClass("/talvovel/impl/bytestream", bytestream.class);
		} catch (Exception e) {
			// sneakyThrow rethrows the loading exception without declaring it, so a broken
			// namespace makes class initialization itself fail rather than leaving every Var
			// silently unbound.
			throw Util.sneakyThrow(e);
		}

	}

	static public void main(java.lang.String[] args) {
		// The String array is turned into a seq and spread as arguments; with no arguments RT.seq
		// yields null and -main is applied to zero arguments.
		IFn main = (IFn) ((mainVar.isBound()) ? mainVar.get() : null);
		if (main != null) {
			main.applyTo(RT.seq(args));
		} else {
			throw new java.lang.UnsupportedOperationException(
					"talvovel.impl.bytestream/-main not defined");
		}
	}

	/**
	 * Lookup order is -write-int, then -write, then the superclass. If only -write is bound,
	 * write(5) calls it as (this, 5) and write(buf) as (this, buf), so that single function must
	 * tell the overloads apart by argument type or count.
	 */
	public void write(final int b) {
		{
			IFn fn = (IFn) ((writeIntVar.isBound()) ? writeIntVar.get() : null);
			if (fn == null) {
				fn = (IFn) ((writeVar.isBound()) ? writeVar.get() : null);
				if (fn == null)
					super.write(b);
				else
					fn.invoke(this, b);
			} else {
				fn.invoke(this, b);
			}
		}
	}

	/**
	 * Falls back to the shared -toString with two arguments, the same arity used by the Charset
	 * and String overloads, so a shared -toString has to dispatch on whether its second argument
	 * is a number, a Charset or a String.
	 */
	public java.lang.String toString(final int hibyte) {
		{
			IFn fn = (IFn) ((toStringIntVar.isBound()) ? toStringIntVar.get()
					: null);
			if (fn == null) {
				fn = (IFn) ((toStringVar.isBound()) ? toStringVar.get() : null);
				if (fn == null)
					return super.toString(hibyte);
				else
					return (java.lang.String) fn.invoke(this, hibyte);
			} else {
				return (java.lang.String) fn.invoke(this, hibyte);
			}
		}
	}

	/**
	 * Has only its own Var, with no shared fallback; binding -write does not affect writeBytes.
	 */
	public void writeBytes(final byte[] buffer) {
		{
			IFn fn = (IFn) ((writeBytesVar.isBound()) ? writeBytesVar.get()
					: null);
			if (fn != null)
				fn.invoke(this, buffer);
			else
				super.writeBytes(buffer);
		}
	}

	public void reset() {
		{
			IFn fn = (IFn) ((resetVar.isBound()) ? resetVar.get() : null);
			if (fn != null)
				fn.invoke(this);
			else
				super.reset();
		}
	}

	public java.lang.String toString(final java.nio.charset.Charset charset) {
		{
			IFn fn = (IFn) ((toStringCharsetVar.isBound()) ? toStringCharsetVar
					.get() : null);
			if (fn == null) {
				fn = (IFn) ((toStringVar.isBound()) ? toStringVar.get() : null);
				if (fn == null)
					return super.toString(charset);
				else
					return (java.lang.String) fn.invoke(this, charset);
			} else {
				return (java.lang.String) fn.invoke(this, charset);
			}
		}
	}

	public void flush() throws java.io.IOException {
		{
			IFn fn = (IFn) ((flushVar.isBound()) ? flushVar.get() : null);
			if (fn != null)
				fn.invoke(this);
			else
				super.flush();
		}
	}

	/**
	 * Same three-step order as write(int): -write-byte<> first, then the shared -write with (this,
	 * buffer), then the superclass.
	 */
	public void write(final byte[] buffer) throws java.io.IOException {
		{
			IFn fn = (IFn) ((writeByteArrayVar.isBound()) ? writeByteArrayVar
					.get() : null);
			if (fn == null) {
				fn = (IFn) ((writeVar.isBound()) ? writeVar.get() : null);
				if (fn == null)
					super.write(buffer);
				else
					fn.invoke(this, buffer);
			} else {
				fn.invoke(this, buffer);
			}
		}
	}

	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		{
			IFn fn = (IFn) ((cloneVar.isBound()) ? cloneVar.get() : null);
			// Whatever the Clojure function returns is passed back unchanged, so it decides what
			// kind of copy clone produces.
			return (fn != null) ? fn.invoke(this)
					: super.clone();
		}
	}

	public int size() {
		{
			IFn fn = (IFn) ((sizeVar.isBound()) ? sizeVar.get() : null);
			// The function's result is cast to Number and narrowed with intValue; returning a Long
			// 12 gives 12, while a non-number result throws ClassCastException.
			return (fn != null) ? ((Number) fn.invoke(this)).intValue()
					: super.size();
		}
	}

	public void writeTo(final java.io.OutputStream out) throws java.io.IOException {
		{
			IFn fn = (IFn) ((writeToVar.isBound()) ? writeToVar.get() : null);
			if (fn != null)
				fn.invoke(this, out);
			else
				super.writeTo(out);
		}
	}

	/**
	 * Unlike the other toString overloads this one declares UnsupportedEncodingException, but the
	 * Clojure path can still throw it unchecked.
	 */
	public java.lang.String toString(final java.lang.String charsetName) throws java.io.UnsupportedEncodingException {
		{
			IFn fn = (IFn) ((toStringStringVar.isBound()) ? toStringStringVar
					.get() : null);
			if (fn == null) {
				fn = (IFn) ((toStringVar.isBound()) ? toStringVar.get() : null);
				if (fn == null)
					return super.toString(charsetName);
				else
					return (java.lang.String) fn.invoke(this, charsetName);
			} else {
				return (java.lang.String) fn.invoke(this, charsetName);
			}
		}
	}

	public byte[] internalBuffer() {
		{
			IFn fn = (IFn) ((internalBufferVar.isBound()) ? internalBufferVar
					.get() : null);
			// The returned byte array is handed back as is, with no copy made here.
			return (fn != null) ? (byte[]) fn.invoke(this)
					: super.internalBuffer();
		}
	}

	public byte[] toByteArray() {
		{
			IFn fn = (IFn) ((toByteArrayVar.isBound()) ? toByteArrayVar.get()
					: null);
			return (fn != null) ? (byte[]) fn.invoke(this) : super
					.toByteArray();
		}
	}

	public int length() {
		{
			IFn fn = (IFn) ((lengthVar.isBound()) ? lengthVar.get() : null);
			return (fn != null) ? ((Number) fn.invoke(this)).intValue()
					: super.length();
		}
	}

	/**
	 * The no-argument form passes only this to -toString, a one-argument call, unlike the
	 * two-argument overloads above.
	 */
	public java.lang.String toString() {
		{
			IFn fn = (IFn) ((toStringVoidVar.isBound()) ? toStringVoidVar
					.get() : null);
			if (fn == null) {
				fn = (IFn) ((toStringVar.isBound()) ? toStringVar.get() : null);
				if (fn == null)
					return super.toString();
				else
					return (java.lang.String) fn.invoke(this);
			} else {
				return (java.lang.String) fn.invoke(this);
			}
		}
	}

	public boolean equals(final java.lang.Object o) {
		{
			IFn fn = (IFn) ((equalsVar.isBound()) ? equalsVar.get() : null);
			// The function must return a java.lang.Boolean; its value is unboxed with
			// booleanValue, so returning nil throws NullPointerException.
			return (fn != null) ? ((Boolean) fn.invoke(this, o))
					.booleanValue() : super.equals(o);
		}
	}

	public void close() throws java.io.IOException {
		{
			IFn fn = (IFn) ((closeVar.isBound()) ? closeVar.get() : null);
			if (fn != null)
				fn.invoke(this);
			else
				super.close();
		}
	}

	/**
	 * When the shared -write is used it receives four arguments (this, buffer, offset, length),
	 * the largest arity any write overload passes.
	 */
	public void write(final byte[] buffer, final int offset, final int length) {
		{
			IFn fn = (IFn) ((writeByteArrayIntIntVar.isBound()) ? writeByteArrayIntIntVar
					.get() : null);
			if (fn == null) {
				fn = (IFn) ((writeVar.isBound()) ? writeVar.get() : null);
				if (fn == null)
					super.write(buffer, offset, length);
				else
					fn.invoke(this, buffer, offset, length);
			} else {
				fn.invoke(this, buffer, offset, length);
			}
		}
	}

	public int hashCode() {
		{
			// Same Number-to-int narrowing as size and length.
			IFn fn = (IFn) ((hashCodeVar.isBound()) ? hashCodeVar.get() : null);
			return (fn != null) ? ((Number) fn.invoke(this)).intValue()
					: super.hashCode();
		}
	}

	/**
	 * Implementing IDeref lets Clojure code read an instance with @ or deref. There is no
	 * superclass behaviour to fall back on, so an unbound -deref throws
	 * UnsupportedOperationException.
	 */
	public java.lang.Object deref() {
		{
			IFn fn = (IFn) ((derefVar.isBound()) ? derefVar.get() : null);
			if (fn != null)
				return fn.invoke(this);
			else
				throw new java.lang.UnsupportedOperationException(
						"deref (talvovel.impl.bytestream/-deref not defined?)");
		}

	}

	public bytestream() {
	}

	/**
	 * Neither constructor consults any Var; the size argument goes straight to the superclass
	 * constructor.
	 */
	public bytestream(final int size) {
		super(size);
	}
}
