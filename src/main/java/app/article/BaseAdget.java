/*
 * Adget subclass that adds nothing; VideoLayer builds on it.
 */
package app.article;

public class BaseAdget extends Adget {
    public BaseAdget() {
    }
}
