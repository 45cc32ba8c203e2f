package com;

public class PanelUrl {
    public static String _panelUrl = "https://panel.example/custom/ibo/app/api/";
}
