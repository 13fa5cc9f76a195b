/*
 * Tests the catalog endpoints through the helpers of BackendTestSupport, mostly as MockMvc
 * requests. They cover creating a category and repeating it, creating a dish with an image and
 * ingredients, and showing a dish with its reviews and average rating. Dishes are also checked by
 * category, and the popular-dish list is polled because it only fills on a schedule. The dish
 * image is fetched over real HTTP from the absolute URL the backend returns.
 */
package com.example.Backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class CatalogTest extends BackendTestSupport {

    @Test
    void createCategorySavesItOnceAndRefusesARepeat() throws Exception {
        assertEquals("Soups successfully created !", send(postJson("/admin/createCategory", Map.of("category", "Soups")), ADMIN).get("message").asText());
        // The same name a second time must give "Category exists", so categories are checked for
        // repeats before they are saved.
        assertEquals("Category exists", send(postJson("/admin/createCategory", Map.of("category", "Soups")), ADMIN).get("message").asText());
    }

    @Test
    void createDishUploadsItsImageAndSavesItsIngredients() throws Exception {
        // The category is made first because a dish in an unknown category is refused, as the last
        // assertion shows.
        send(postJson("/admin/createCategory", Map.of("category", "Curries")), ADMIN);
        assertEquals("Dish Created Successfully !!!", send(createDish("Dal", "Curries")).get("message").asText());
        JsonNode dish = send(get("/customer/auth/get-dishes/Dal"));
        // The test expects a stable ingredient order: lentils at index 0 and cumin at index 1.
        assertEquals("lentils", dish.get("ingredients").get(0).get("name").asText());
        assertEquals("cumin", dish.get("ingredients").get(1).get("name").asText());
        // The imageUrl points outside the MockMvc app, so a real HttpClient fetches it, and the
        // bytes must equal PNG exactly.
        HttpResponse<byte[]> image = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(dish.get("imageUrl").asText())).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertArrayEquals(PNG, image.body());
        assertEquals("Dish Exists !!!!", send(createDish("Dal", "Curries")).get("message").asText());
        assertRefused(createDish("Naan", "No such category"));
    }

    @Test
    void browsingShowsDishesWithReviewsAndTheAverageRating() throws Exception {
        String dish = dish("Korma");
        send(postJson("/create-review", Map.of("email", "critic1@test.example", "foodName", dish, "comment", "fine", "rating", 4)), "critic1@test.example");
        send(postJson("/create-review", Map.of("email", "critic2@test.example", "foodName", dish, "comment", "meh", "rating", 1)), "critic2@test.example");
        JsonNode found = send(get("/customer/auth/get-dishes/" + dish));
        // The average of ratings 4 and 1 is (4 + 1) / 2 = 2.5.
        assertEquals(2.5, found.get("rating").asDouble());
        assertEquals("Ann Lee", found.get("reviews").get(0).get("fullName").asText());
        // The test expects the dish made by dish() to be listed under Curries.
        JsonNode category = send(get("/customer/auth/get-dishes-inCategory/Curries"));
        assertTrue(category.get("dishes").findValuesAsText("name").contains(dish));
    }

    @Test
    void popularDishesAreDrawnOnTheSchedule() throws Exception {
        String dish = dish("Biryani");
        JsonNode popular = send(get("/customer/auth/get-popular-dishes"));
        // Polls up to 50 times, 200 ms apart, which is about 10 seconds in all, because the new
        // dish may not yet be in the scheduled list.
        for (int tries = 0; tries < 50 && !popular.findValuesAsText("name").contains(dish); tries++) {
            Thread.sleep(200);
            popular = send(get("/customer/auth/get-popular-dishes"));
        }
        assertTrue(popular.findValuesAsText("name").contains(dish));
        assertTrue(popular.size() <= 10);
        // The /popular-dishes endpoint, called with a user's email, returns full dish entries that
        // include ingredients.
        JsonNode dishes = send(get("/popular-dishes"), "popular@test.example");
        assertTrue(dishes.size() > 0 && dishes.get(0).has("ingredients"));
    }
}
