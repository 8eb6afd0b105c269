package com.bx.marqueeviewlibrary;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_bottom_into = 2130771978;
        public static final int anim_top_out = 2130771983;

        private anim() {
        }
    }

    public static final class attr {
        public static final int mvAnimDuration = 2130903314;
        public static final int mvInterval = 2130903315;
        public static final int mvTextColor = 2130903316;
        public static final int mvTextSize = 2130903317;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ico_news = 2131165401;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623992;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] MarqueeViewStyle = new int[]{2130903314, 2130903315, 2130903316, 2130903317};
        public static final int MarqueeViewStyle_mvAnimDuration = 0;
        public static final int MarqueeViewStyle_mvInterval = 1;
        public static final int MarqueeViewStyle_mvTextColor = 2;
        public static final int MarqueeViewStyle_mvTextSize = 3;

        private styleable() {
        }
    }
}
