package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968630;
        public static final int cameraBearing = 2130968729;
        public static final int cameraMaxZoomPreference = 2130968730;
        public static final int cameraMinZoomPreference = 2130968731;
        public static final int cameraTargetLat = 2130968732;
        public static final int cameraTargetLng = 2130968733;
        public static final int cameraTilt = 2130968734;
        public static final int cameraZoom = 2130968735;
        public static final int latLngBoundsNorthEastLatitude = 2130969135;
        public static final int latLngBoundsNorthEastLongitude = 2130969136;
        public static final int latLngBoundsSouthWestLatitude = 2130969137;
        public static final int latLngBoundsSouthWestLongitude = 2130969138;
        public static final int liteMode = 2130969234;
        public static final int mapType = 2130969238;
        public static final int uiCompass = 2130969702;
        public static final int uiMapToolbar = 2130969703;
        public static final int uiRotateGestures = 2130969704;
        public static final int uiScrollGestures = 2130969705;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969706;
        public static final int uiTiltGestures = 2130969707;
        public static final int uiZoomControls = 2130969708;
        public static final int uiZoomGestures = 2130969709;
        public static final int useViewLifecycle = 2130969715;
        public static final int zOrderOnTop = 2130969749;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362110;
        public static final int none = 2131362263;
        public static final int normal = 2131362264;
        public static final int satellite = 2131362350;
        public static final int terrain = 2131362451;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled;
        public static final int MapAttrs_cameraBearing;
        public static final int MapAttrs_cameraMaxZoomPreference;
        public static final int MapAttrs_cameraMinZoomPreference;
        public static final int MapAttrs_cameraTargetLat;
        public static final int MapAttrs_cameraTargetLng;
        public static final int MapAttrs_cameraTilt;
        public static final int MapAttrs_cameraZoom;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude;
        public static final int MapAttrs_liteMode;
        public static final int MapAttrs_mapType;
        public static final int MapAttrs_uiCompass;
        public static final int MapAttrs_uiMapToolbar;
        public static final int MapAttrs_uiRotateGestures;
        public static final int MapAttrs_uiScrollGestures;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom;
        public static final int MapAttrs_uiTiltGestures;
        public static final int MapAttrs_uiZoomControls;
        public static final int MapAttrs_uiZoomGestures;
        public static final int MapAttrs_useViewLifecycle;
        public static final int MapAttrs_zOrderOnTop;
        public static final int[] MapAttrs;

        static {
            MapAttrs_ambientEnabled = 0;
            MapAttrs_cameraBearing = 1;
            MapAttrs_cameraMaxZoomPreference = 2;
            MapAttrs_cameraMinZoomPreference = 3;
            MapAttrs_cameraTargetLat = 4;
            MapAttrs_cameraTargetLng = 5;
            MapAttrs_cameraTilt = 6;
            MapAttrs_cameraZoom = 7;
            MapAttrs_latLngBoundsNorthEastLatitude = 8;
            MapAttrs_latLngBoundsNorthEastLongitude = 9;
            MapAttrs_latLngBoundsSouthWestLatitude = 10;
            MapAttrs_latLngBoundsSouthWestLongitude = 11;
            MapAttrs_liteMode = 12;
            MapAttrs_mapType = 13;
            MapAttrs_uiCompass = 14;
            MapAttrs_uiMapToolbar = 15;
            MapAttrs_uiRotateGestures = 16;
            MapAttrs_uiScrollGestures = 17;
            MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
            MapAttrs_uiTiltGestures = 19;
            MapAttrs_uiZoomControls = 20;
            MapAttrs_uiZoomGestures = 21;
            MapAttrs_useViewLifecycle = 22;
            MapAttrs_zOrderOnTop = 23;
            MapAttrs = new int[]{2130968630, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130969135, 2130969136, 2130969137, 2130969138, 2130969234, 2130969238, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969715, 2130969749};
        }

        private styleable() {
        }
    }
}
