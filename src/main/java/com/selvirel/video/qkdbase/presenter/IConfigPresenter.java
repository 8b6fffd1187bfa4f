package com.selvirel.video.qkdbase.presenter;

public interface IConfigPresenter {
    void requestHeart();
}
