/*
 * Declares an interface extending s whose methods return a byte, short, int, long, boolean, byte
 * array, String, f, c_2 or InputStream, or return nothing. Many of them take a count, and others
 * take an offset, a target byte array, a c_2, an r, a byte value or a Charset. Every method except
 * b() and f() declares IOException.
 */
package d;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public interface e_2 extends s {
    int a(byte[] target, int offset, int count) throws IOException;

    long a(byte value) throws IOException;

    long a(r output) throws IOException;

    String a(Charset charset) throws IOException;

    void a(long count) throws IOException;

    void a(c_2 target, long count) throws IOException;

    void a(byte[] target) throws IOException;

    boolean a(long offset, f bytes) throws IOException;

    c_2 b();

    boolean b(long count) throws IOException;

    f d(long count) throws IOException;

    boolean e() throws IOException;

    InputStream f();

    String f(long count) throws IOException;

    byte h() throws IOException;

    byte[] h(long count) throws IOException;

    short i() throws IOException;

    void i(long count) throws IOException;

    int j() throws IOException;

    long k() throws IOException;

    short l() throws IOException;

    int m() throws IOException;

    long n() throws IOException;

    long o() throws IOException;

    String r() throws IOException;

    byte[] s() throws IOException;
}
