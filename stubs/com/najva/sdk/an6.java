// Media3 stand-in for DataSource.Factory.
package com.najva.sdk;

public interface an6 { java.io.InputStream a(android.net.Uri uri, long position, long length) throws java.io.IOException; } // length -1 = to the end
