package com.valnoria.downloadloadding.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int arrow_color = 2130968628;
        public static final int done_text_color = 2130968842;
        public static final int loading_circle_back_color = 2130969099;
        public static final int loading_line_color = 2130969100;
        public static final int progress_line_color = 2130969218;
        public static final int progress_text_color = 2130969219;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 2131755036;

        private string() {}
    }

    public static final class styleable {
        public static final int[] GADownloadingView = new int[] { 2130968628, 2130968842, 2130969099, 2130969100, 2130969218, 2130969219 };
        public static final int GADownloadingView_arrow_color = 0;
        public static final int GADownloadingView_done_text_color = 1;
        public static final int GADownloadingView_loading_circle_back_color = 2;
        public static final int GADownloadingView_loading_line_color = 3;
        public static final int GADownloadingView_progress_line_color = 4;
        public static final int GADownloadingView_progress_text_color = 5;

        private styleable() {}
    }
}
