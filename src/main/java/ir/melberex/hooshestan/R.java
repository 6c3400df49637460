package ir.melberex.hooshestan;

public final class R {

    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131034137;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131165291;
        public static int launch_background = 2131165297;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689473;

        private string() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131755040;
        public static int NormalTheme = 2131755041;

        private style() {}
    }

}
