package stark.common.basic.floating;

public interface IFloatView {

    void show();

    void hide();
}
