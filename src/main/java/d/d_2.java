/*
 * Declares an interface extending r in which every method except a, b() and flush returns d_2
 * itself, so calls can be chained; the overloads take bytes, text, byte arrays, or int and long
 * values, and every method except b() declares IOException.
 */
package d;

import java.io.IOException;

public interface d_2 extends r {
    long a(s source) throws IOException;

    c_2 b();

    d_2 b(f bytes) throws IOException;

    d_2 b(String text) throws IOException;

    d_2 c(byte[] data) throws IOException;

    d_2 c(byte[] data, int offset, int count) throws IOException;

    d_2 d() throws IOException;

    @Override
    void flush() throws IOException;

    d_2 g(int value) throws IOException;

    d_2 h(int value) throws IOException;

    d_2 i(int value) throws IOException;

    d_2 m(long value) throws IOException;

    d_2 n(long value) throws IOException;

    d_2 o(long value) throws IOException;

    d_2 w() throws IOException;
}
