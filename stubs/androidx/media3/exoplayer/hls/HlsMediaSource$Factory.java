// Stand-in for Media3's HlsMediaSource.Factory.
package androidx.media3.exoplayer.hls;

import com.najva.sdk.*;

public class HlsMediaSource$Factory {
    public an6 a;
    public oa1 b;
    public Object c, f = new Object(), h = new Object();
    public int d, k;
    public js2 e;
    public qs1 g;
    public ij4 i;
    public boolean j;
    public long l;
    /**
     * Only stores the factory; Media3's constructor also fills in default components.
     */
    public HlsMediaSource$Factory(an6 a) { this.a = a; }
}
