package brinoria.tamil.quotes.ponmozhigal;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "brinoria.tamil.quotes.ponmozhigal";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.0";
    public static final int VERSION_CODE = 10;
}
