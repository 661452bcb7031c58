package app.auth;

import java.util.List;

/**
 * What the service chooser dialog needs to activate the picked service: the presenter, the
 * credentials given (user name, activation number, client number) and the service names offered,
 * in the order they are listed.
 */
public final class ChoiceContext implements AuthorizationPresenter.ServiceChooser {
    public final AuthorizationPresenter presenter;
    public final String name;
    public final String url;
    public final String token;
    public final List choices;

    public ChoiceContext(AuthorizationPresenter presenter, String name, String url, String token, List choices) {
        this.presenter = presenter;
        this.name = name;
        this.url = url;
        this.token = token;
        this.choices = choices;
    }
}
