// Stands for Firebase's event Publisher (com.google.firebase.events.Publisher; Firebase is not served).
package messaging;

public interface c_2 {
}
