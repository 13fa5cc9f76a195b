/*
 * Declares the RabbitMQ queue for email messages and a JSON message converter, so message objects
 * are written to and read from the broker as JSON.
 */
package com.example.Backend.config;

import org.springframework.amqp.core.Queue;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitMQConfig {

    @Bean
    public Queue emailQueue() {
        // The true argument makes the queue durable, so it survives a broker restart.
        return new Queue("email.queue", true);
    }

    @Bean
    public MessageConverter jsonMessageConverter() {
        return new Jackson2JsonMessageConverter();
    }
}
