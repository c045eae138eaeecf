package tmp11;
public class Refs11Test {
    @org.junit.Test public void refs() {
        Object[] c = {com.talrario.gdtfit.GDTGameAd.class, com.talrario.gdtfit.source.GdtSource.class, com.talrario.gdtfit.loader.GdtLoaderFactory.class};
    }
}
