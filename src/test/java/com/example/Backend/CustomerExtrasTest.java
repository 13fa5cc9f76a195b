/*
 * Tests the customer features beyond the catalog. Reviews are allowed once per user and dish, then
 * updated, listed by dish and by user, and deleted. The wish list keeps each dish once and can be
 * emptied by entry id or all at once. Uploads for profile and dish images are stored, read back
 * through the app's /ImageUpload/ path and compared byte for byte with PNG, and non-image content
 * types are refused.
 */
package com.example.Backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class CustomerExtrasTest extends BackendTestSupport {

    @Test
    void reviewsAreCreatedOncePerDishUpdatedListedAndDeleted() throws Exception {
        String email = "reviewer@test.example";
        String dish = dish("Pakora");
        Map<String, Object> review = Map.of("email", email, "foodName", dish, "comment", "crisp", "rating", 5);
        assertEquals("Review Created Successfully", send(postJson("/create-review", review), email).get("message").asText());
        // A repeat from the same email for the same dish gets a message instead of a second
        // review, and the count of 1 below confirms it.
        assertEquals("User has already reviewed this dish.", send(postJson("/create-review", review), email).get("message").asText());
        JsonNode byDish = send(get("/auth/getReview-byDish").param("dishName", dish)).get("reviews");
        assertEquals(1, byDish.size());
        // Update and delete both take this id, but under different keys: update uses reviewId and
        // delete uses id.
        long id = byDish.get(0).get("id").asLong();
        // Changes rating 5 to 3 and the comment crisp to soggy, which are read back through the
        // by-user listing.
        send(put("/update-review").contentType("application/json").content(JSON.writeValueAsString(Map.of("reviewId", id, "rating", 3, "comment", "soggy"))), email);
        JsonNode byUser = send(get("/getReview-byUser").param("email", email), email).get("reviews");
        assertEquals("soggy", byUser.get(0).get("comment").asText());
        assertEquals(3, byUser.get(0).get("rating").asInt());
        send(delete("/delete-review").contentType("application/json").content(JSON.writeValueAsString(Map.of("id", id))), email);
        // An empty by-dish list shows that the delete removed the only review.
        assertTrue(send(get("/auth/getReview-byDish").param("dishName", dish)).get("reviews").isEmpty());
    }

    @Test
    void wishListHoldsEachDishOnce() throws Exception {
        String email = "wisher@test.example";
        String dish = dish("Samosa");
        Map<String, String> wish = Map.of("email", email, "dishName", dish);
        send(postJson("/add-to-wishlist", wish), email);
        assertEquals("User has already added this Item to Wishlist", send(postJson("/add-to-wishlist", wish), email).get("message").asText());
        JsonNode list = send(get("/get-wishlist/" + email), email);
        assertEquals(1, list.size());
        // The wish-list entry carries the dish's full-tray price, 12.0 here, which is the same
        // unit price ShoppingTest sees in its order (2 × 12.0 = 24.0).
        assertEquals(12.0, list.get(0).get("fullPrice").asDouble());
        // Removal is by the wish-list entry id, passed as parameter Id with a capital I, and not
        // by dish name.
        send(delete("/remove-wishlist-Item").param("Id", list.get(0).get("id").asText()), email);
        assertTrue(send(get("/get-wishlist/" + email), email).isEmpty());
        // Adding again after the removal is accepted; clearWishList then empties the list by
        // email.
        send(postJson("/add-to-wishlist", wish), email);
        send(delete("/clearWishList").param("email", email), email);
        assertTrue(send(get("/get-wishlist/" + email), email).isEmpty());
    }

    /**
     * Sends a multipart PUT, since multipart requests default to POST. The part named email holds
     * a JSON body {"email": ...} typed application/json, and the image goes in whatever part the
     * given file names.
     */
    private JsonNode changeProfileImage(String email, MockMultipartFile file) throws Exception {
        return send(multipart(HttpMethod.PUT, "/changeProfileImage")
                .file(new MockMultipartFile("email", "", "application/json", JSON.writeValueAsBytes(Map.of("email", email))))
                .file(file), email);
    }

    @Test
    void profileImageIsStoredAndServed() throws Exception {
        String email = "profile@test.example";
        changeProfileImage(email, new MockMultipartFile("file", "me.png", "image/png", PNG));
        // The text/html upload is refused with a message naming the allowed types. The PNG read
        // back below shows that the refused upload did not replace the stored image.
        assertEquals("Only PNG, JPEG, GIF or WebP images can be uploaded",
                changeProfileImage(email, new MockMultipartFile("file", "me.html", "text/html", "<p>hi</p>".getBytes())).get("message").asText());
        JsonNode profile = send(get("/get-profile-details/" + email), email);
        assertEquals("Ann", profile.get("firstName").asText());
        // profileImageUrl is a path piece served under /ImageUpload/. mvc.perform is called
        // directly so the raw bytes are read instead of JSON.
        byte[] served = mvc.perform(get("/ImageUpload/" + profile.get("profileImageUrl").asText())).andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(PNG, served);
    }

    @Test
    void uploadedImageIsStoredAndServedBack() throws Exception {
        // The upload answers with the new record's id and imageUrl, and looking that id up must
        // give the same imageUrl.
        JsonNode uploaded = send(multipart("/auth/image-upload").file(new MockMultipartFile("file", "plate.png", "image/png", PNG)));
        JsonNode found = send(get("/auth/dishes/" + uploaded.get("id").asText()));
        assertEquals(uploaded.get("imageUrl").asText(), found.get("imageUrl").asText());
        byte[] served = mvc.perform(get("/ImageUpload/" + found.get("imageUrl").asText())).andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(PNG, served);
        // Non-image content is refused here as it is for profile images.
        assertRefused(multipart("/auth/image-upload").file(new MockMultipartFile("file", "page.html", "text/html", "<p>hi</p>".getBytes())));
    }
}
